/*
 * Constraint block that pins a child to the parent's top and links both horizontal edges, which
 * centers it horizontally.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.constraintlayout.compose.ConstrainScope

internal object ImageConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
