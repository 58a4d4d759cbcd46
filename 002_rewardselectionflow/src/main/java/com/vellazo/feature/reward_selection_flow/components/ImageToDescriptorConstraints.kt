/*
 * Builds a reusable ConstraintLayout constraint block: as a function over ConstrainScope it fits
 * where a constrainAs block is expected, and it holds the child between an image above and a
 * descriptor below while spanning the parent's width.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Applies constraints to position an element between the image and the descriptor.
 *
 * The element is placed below the image and above the descriptor, and its horizontal
 * edges are linked to the parent's start and end.
 *
 * @property image The reference to the image element
 * @property descriptor The reference to the descriptor element
 */
internal class ImageToDescriptorConstraints(
    private val image: ConstrainedLayoutReference,
    private val descriptor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            top.linkTo(image.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With both top and bottom linked, a child shorter than the gap sits centered between
            // the image and the descriptor.
            bottom.linkTo(descriptor.top)
        }
    }
}
