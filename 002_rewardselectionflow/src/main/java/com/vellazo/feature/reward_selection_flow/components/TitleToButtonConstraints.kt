/*
 * Builds a reusable ConstraintLayout constraint block: as a function over ConstrainScope it fits
 * where a constrainAs block is expected, and it holds the child between a title above and a button
 * below while spanning the parent's width.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Applies constraints to position an element between the title and the button.
 *
 * The element is placed below the title and above the button, and its horizontal
 * edges are linked to the parent's start and end.
 *
 * @property title The reference to the title element
 * @property button The reference to the button element
 */
internal class TitleToButtonConstraints(
    private val title: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            top.linkTo(title.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Linking the bottom to the button's top as well keeps the child inside the
            // title-to-button gap, centered there by default.
            bottom.linkTo(button.top)
        }
    }
}
