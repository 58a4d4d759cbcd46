/*
 * Shows a full-screen reward redemption view. A headline, the reward's title, descriptor, banner
 * image and optional disclaimer are stacked at the top, the redeem and dismiss buttons are pinned
 * to the bottom, and confetti is drawn over everything. The confetti list lives in composable
 * state: pressing redeem clears it, which removes the confetti view and restarts the effect that
 * refills it after a short pause, so each redeem replays the burst. Callers supply the callbacks
 * and the reward, and the defaults let the preview render on its own.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.vellazo.Reward
import com.vellazo.core.designsystem.component.button.LucraFlatButton
import com.vellazo.core.designsystem.component.button.LucraTextButton
import com.vellazo.core.designsystem.component.confetti.KonfettiView
import com.vellazo.core.designsystem.component.confetti.Party
import com.vellazo.core.designsystem.component.confetti.PartyPresets
import com.vellazo.core.designsystem.icon.LucraIcons
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.h1Font
import com.vellazo.core.designsystem.theme.h2Font
import com.vellazo.core.designsystem.theme.h3Font
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.core.designsystem.theme.primaryColor
import kotlinx.coroutines.delay
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@Preview
@Composable
fun RedeemRewardScreen(
    modifier: Modifier = Modifier,
    onRedeem: () -> Unit = {},
    onDismiss: () -> Unit = {},
    reward: Reward = Reward(
        "Promotion1",
        "Bragging Rights!",
        "Bragging Rights!",
        "https://assets.example/temp/Handshake.png",
        "https://assets.example/temp/BraggingRights.png",
        "Beat your peers and brag about it!",
        null
    )
) {
    // A null or empty list means no confetti is shown, and starting with a preset list fires the
    // burst on first composition.
    var confettiLaunchers by remember {
        mutableStateOf<List<Party>?>(
            PartyPresets.explode()
        )
    }

    // Relaunch the confetti shortly after it has been cleared
    LaunchedEffect(key1 = confettiLaunchers) {
        // The effect is keyed on the list, so it reruns whenever the list changes. It acts only on
        // null or empty. For example, redeem sets null, the effect waits 100 ms and sets
        // explode(), then the effect reruns, finds the list non-empty and does nothing.
        if (confettiLaunchers.isNullOrEmpty()) {
            // The pause keeps the confetti view out of composition briefly before the list is
            // refilled. If the list changes during the wait, Compose cancels this run of the
            // effect.
            delay(100)
            confettiLaunchers = PartyPresets.explode()
        }
    }
    // The Box lets the top column, the bottom buttons and the confetti share the same space. Later
    // children draw above earlier ones.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor())
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.align(Alignment.TopCenter), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "Congrats! You can redeem your Reward!",
                color = onBackgroundColor(),
                textAlign = TextAlign.Center,
                style = h1Font()
            )
            Spacer(Modifier.height(32.dp))

            Text(
                text = reward.title,
                color = onBackgroundColor(),
                textAlign = TextAlign.Center,
                style = h2Font()
            )
            Text(
                text = reward.descriptor,
                color = primaryColor(),
                textAlign = TextAlign.Center,
                style = h3Font()
            )

            Spacer(Modifier.height(32.dp))

            // Coil loads the banner from its URL with a 300 ms crossfade. The bolt icon shows
            // while the image is loading and also if loading fails.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(reward.bannerIconUrl)
                    .crossfade(300)
                    .build(),
                contentDescription = "avatar",
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp)),
                placeholder = painterResource(LucraIcons.poweredByLucraBolt),
                error = painterResource(LucraIcons.poweredByLucraBolt),
                contentScale = ContentScale.Crop
            )


            Spacer(Modifier.height(32.dp))

            // The disclaimer text appears only when reward.disclaimer is non-null; otherwise the
            // column ends after the spacer.
            reward.disclaimer?.let { disclaimer ->
                Text(
                    text = disclaimer,
                    color = onBackgroundColor(),
                    textAlign = TextAlign.Center,
                    style = h3Font()
                )
            }
        }
        Column(modifier = Modifier.align(Alignment.BottomCenter), horizontalAlignment = Alignment.CenterHorizontally) {
            // Clearing the list first removes the confetti and triggers the relaunch effect above,
            // then the caller's handler runs.
            LucraTextButton(text = "REDEEM", onClick = {
                confettiLaunchers = null
                onRedeem()
            })
            LucraFlatButton(
                text = "DISMISS",
                color = onBackgroundColor(),
                onClick = { onDismiss() }
            )
        }

        // This is placed last and at full size so the particles sit over the text and buttons. It
        // is absent while the list is null.
        confettiLaunchers?.let {
            KonfettiView(
                modifier = Modifier.fillMaxSize(),
                parties = it
            )
        }
    }
}
