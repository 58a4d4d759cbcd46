/*
 * Shows a full-screen empty state for rewards, with a centered title at the top, a message and a
 * contest-creation action in the middle, and a dismiss button at the bottom.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.vellazo.base_contest_list_components.floatingactionbutton.FloatingActionButtonComponent
import com.vellazo.core.designsystem.component.button.LucraFlatButton
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.h1Font
import com.vellazo.core.designsystem.theme.h3Font
import com.vellazo.core.designsystem.theme.onBackgroundColor

import org.jetbrains.annotations.ApiStatus

/**
 * The three navigation callbacks are required and go unchanged to the floating action button;
 * onDismiss defaults to a no-op, so the dismiss button does nothing unless a caller supplies it.
 */
@ApiStatus.Internal
@Composable
fun ViewMyRewardsScreen(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    navigateToCreateSportsContest: () -> Unit,
    navigateToGYPContest: () -> Unit,
    navigateToSignIn: () -> Unit
) {
    // A Box rather than a Column lets each child be anchored on its own through align. Background
    // comes before padding, so the color also fills the padded margins.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = backgroundColor())
            .padding(start = 16.dp, end = 16.dp, top = 32.dp, bottom = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = "My Rewards",
            modifier = Modifier.align(Alignment.TopCenter),
            color = onBackgroundColor(),
            style = h1Font(),
            textAlign = TextAlign.Center,
        )
        // Centered in the Box; Arrangement.Top stacks message, spacer and action from the group's
        // top, keeping them together.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The embedded newline forces the break after "Create a" whatever the screen width.
            Text(
                text = "You don't have any rewards available. Create a\nmatchup and win some!",
                color = onBackgroundColor(),
                style = h3Font(),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(32.dp))
            FloatingActionButtonComponent(
                onCreateSportsContestClick = navigateToCreateSportsContest,
                onCreateGYPContestClick = navigateToGYPContest,
                onSignInClick = navigateToSignIn,
            )
        }
        // Anchored to the bottom edge, inside the 16dp bottom padding.
        LucraFlatButton(
            modifier = Modifier.align(Alignment.BottomCenter),
            text = "DISMISS",
            color = onBackgroundColor(),
            onClick = onDismiss
        )
    }
}
