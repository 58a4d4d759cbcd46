/*
 * Turns the scope's current constraints into a RawConstraintSet after composition and passes it
 * on, either as the initial start and end sets or through the channel.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first pass seeds both start and end sets; later passes are sent to the channel.
internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The set is built from a clone of the scope's container object, not from the object
        // itself.
        val set = RawConstraintSet(scope.containerObject.clone())
        // Both states must be non-null to take the channel path; if either is null, both are
        // overwritten with one shared set.
        if (start.value != null && end.value != null) {
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
