/*
 * A floating action button that opens three labelled actions: create a sports contest, create a
 * GYP contest and sign in. Choosing one closes the menu and calls that action's callback.
 */
package com.vellazo.base_contest_list_components.floatingactionbutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.onSurfaceColor
import com.vellazo.core.designsystem.theme.primaryColor
import com.vellazo.core.designsystem.theme.surfaceColor

/**
 * The menu's open state lives inside this component, so the caller cannot open or close it and
 * only learns of a choice through the three callbacks.
 */
@Composable
fun FloatingActionButtonComponent(
    onCreateSportsContestClick: () -> Unit,
    onCreateGYPContestClick: () -> Unit,
    onSignInClick: () -> Unit,
) {
    // expanded starts false, so the first composition shows only the main button; it is
    // remembered, not saved, so recreating the composition closes the menu.
    var expanded by remember { mutableStateOf(false) }
    // The action buttons are emitted before the main button, so they stack above it, 8dp apart and
    // centred horizontally.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While the menu is closed, the three action buttons are not composed at all, rather than
        // hidden.
        if (expanded) {
            // Pairing each label with its callback lets one loop build all three buttons, in this
            // order from top down, so Sign In sits just above the main button.
            listOf(
                "Create Sports Contest" to onCreateSportsContestClick,
                "Create GYP Contest" to onCreateGYPContestClick,
                "Sign In" to onSignInClick,
            ).forEach { (label, onClick) ->
                ExtendedFloatingActionButton(
                    onClick = {
                        expanded = false
                        onClick()
                    },
                    containerColor = surfaceColor(),
                    contentColor = onSurfaceColor(),
                ) {
                    Text(label)
                }
            }
        }
        // Tapping toggles expanded; closing the menu this way calls none of the three actions.
        FloatingActionButton(
            onClick = { expanded = !expanded },
            containerColor = primaryColor(),
            contentColor = backgroundColor(),
        ) {
            // The icon and its description both follow expanded: Add with "Open actions" while
            // closed, Close with "Close actions" while open.
            Icon(
                imageVector = if (expanded) Icons.Filled.Close else Icons.Filled.Add,
                contentDescription = if (expanded) "Close actions" else "Open actions",
            )
        }
    }
}
