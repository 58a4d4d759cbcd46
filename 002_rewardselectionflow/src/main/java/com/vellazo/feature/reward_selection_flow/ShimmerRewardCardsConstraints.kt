/*
 * Constrains the shimmer reward cards just like the loaded cards: top and sides to the parent,
 * bottom to the disclaimer's top, so they fill the space above it.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ShimmerRewardCardsConstraints(
    private val disclaimer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(disclaimer.top)
        }
    }
}
