/*
 * Centers the done button across the parent and pins it to the parent's bottom, anchoring
 * everything stacked above it.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.constraintlayout.compose.ConstrainScope

internal val DoneButtonConstraints: (ConstrainScope) -> Unit = { constraints: ConstrainScope ->
    constraints.apply {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
