/*
 * Pins the reward cards to the parent's top and sides, and ends them at the disclaimer's top, so
 * the cards fill the space above it.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RewardCardsConstraints(
    private val disclaimer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The bottom links to the disclaimer rather than the parent.
            bottom.linkTo(disclaimer.top)
        }
    }
}
