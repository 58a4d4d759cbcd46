/*
 * Anchors a ConstraintLayout child to the parent's start, end and bottom, as a stateless singleton
 * constraint block usable where a constrainAs block is expected.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Applies basic edge constraints to anchor the element to the parent edges.
 * 
 * Constraints applied:
 * - Start edge to parent start
 * - End edge to parent end
 * - Bottom edge to parent bottom
 */
internal object ParentEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // No top link is set, so the child hugs the bottom edge at its own measured height.
            bottom.linkTo(parent.bottom)
        }
    }
}
