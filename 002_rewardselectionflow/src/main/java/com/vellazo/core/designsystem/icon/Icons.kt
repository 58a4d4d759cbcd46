/*
 * The drawables that the screens show, by name.
 */
package com.vellazo.core.designsystem.icon

import com.vellazo.feature.reward_selection_flow.R

object LucraIcons {
    val contestCancelled = R.drawable.ic_contest_cancelled
    val publicFeedIconBlue = R.drawable.ic_public_feed_blue
    val poweredByLucraBolt = R.drawable.ic_powered_by_bolt
}
