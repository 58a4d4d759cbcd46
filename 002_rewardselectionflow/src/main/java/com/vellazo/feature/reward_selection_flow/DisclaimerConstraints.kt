/*
 * Centers the disclaimer across the parent and rests its bottom on the done button's top; it has
 * no top link, so it hangs from the button.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DisclaimerConstraints(
    private val doneButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            bottom.linkTo(doneButton.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
