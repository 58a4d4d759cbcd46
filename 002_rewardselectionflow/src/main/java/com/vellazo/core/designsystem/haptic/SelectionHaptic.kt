/*
 * The light tick that marks a change of selection.
 */
package com.vellazo.core.designsystem.haptic

import android.view.HapticFeedbackConstants
import android.view.View

object SelectionHaptic {
    fun performSelectionHaptic(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }
}
