/*
 * Builds one reward card inside a ConstraintLayout scope: a banner image, a one-line auto-sized
 * title, a two-line descriptor and a select button, each placed through refs from the same scope.
 * Every invocation first touches the content tracker and marks the composition source, then resets
 * the scope before creating refs. Once composition is applied, it snapshots the scope's constraint
 * container. The first snapshot fills both the start and end states, and every later one goes
 * through the channel. The compact and medium flags set the image height ratio and the title's
 * font range.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import coil.compose.AsyncImage
import com.vellazo.Reward
import com.vellazo.core.designsystem.component.button.OutlinedButtonWithCheck
import com.vellazo.core.designsystem.component.text.AutoResizeText
import com.vellazo.core.designsystem.component.text.FontSizeRange
import com.vellazo.core.designsystem.icon.LucraIcons
import com.vellazo.core.designsystem.theme.LucraFont
import com.vellazo.core.designsystem.theme.Live_Game_Green
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.h12Font
import com.vellazo.core.designsystem.theme.h17Font
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.core.designsystem.theme.onSurfaceColor
import com.vellazo.core.designsystem.theme.primaryColor
import kotlinx.coroutines.channels.Channel

private class RewardCardConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val height: Dp,
    private val compactStyle: Boolean,
    private val mediumStyle: Boolean,
    private val reward: Reward,
    private val isSelected: Boolean,
    private val onSelectReward: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Assigning Unit touches the shared tracker on every invocation of the content.
        contentTracker.value = Unit

        // Only Unknown is replaced, so a source that was already set is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing the scope before createRefs means each composition declares its constraints
        // from scratch rather than adding to the ones from the previous pass.
        scope.reset()

        val (image, title, descriptor, button) = scope.createRefs()

        // Compact is checked first, so it wins if both flags are set; for a 300.dp card the image
        // is 120.dp compact, 150.dp medium and 165.dp otherwise.
        val imageHeight = height * when {
            compactStyle -> 0.40f
            mediumStyle -> 0.50f
            else -> 0.55f
        }

        // The background uses the same 16.dp shape as the clip, so the primary-color fill matches
        // the image's rounded corners.
        val imageModifier = Modifier
            .fillMaxWidth()
            .height(imageHeight)
            .clip(RoundedCornerShape(16.dp))
            .background(primaryColor(), RoundedCornerShape(16.dp))

        // If the banner URL fails to load, the error painter is drawn, cropped to the same box.
        AsyncImage(
            model = reward.bannerIconUrl,
            contentDescription = reward.descriptor,
            modifier = with(scope) { imageModifier.constrainAs(image, ImageConstraints) },
            error = painterResource(LucraIcons.publicFeedIconBlue),
            contentScale = ContentScale.Crop
        )

        // The compact card allows a smaller title range, h15 up to h11, than the default h13 up to
        // h10.
        val titleFontSize = if (compactStyle)
            FontSizeRange(min = LucraFont.h15.textStyle.fontSize, max = LucraFont.h11.textStyle.fontSize)
        else
            FontSizeRange(min = LucraFont.h13.textStyle.fontSize, max = LucraFont.h10.textStyle.fontSize)

        AutoResizeText(
            text = reward.title,
            fontSizeRange = titleFontSize,
            modifier = with(scope) {
                // Remembering keyed on the refs reuses the same constraint object until a ref
                // changes; the top padding is applied before constrainAs.
                Modifier
                    .padding(top = 18.dp)
                    .constrainAs(title, remember(image, descriptor) { ImageToDescriptorConstraints(image, descriptor) })
            },
            color = onSurfaceColor(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = h17Font()
        )

        AutoResizeText(
            text = reward.descriptor,
            fontSizeRange = FontSizeRange(
                min = LucraFont.h15.textStyle.fontSize,
                max = LucraFont.h12.textStyle.fontSize
            ),
            modifier = with(scope) {
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .constrainAs(descriptor, remember(title, button) { TitleToButtonConstraints(title, button) })
            },
            color = onSurfaceColor(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = h12Font()
        )

        // The two texts are fixed, and the selected flag decides which state the button shows.
        OutlinedButtonWithCheck(
            buttonText = "Select Reward",
            buttonSelectedText = "Reward Selected!",
            modifier = with(scope) { Modifier.padding(vertical = 16.dp).constrainAs(button, ParentEdgeConstraints) },
            containerColor = onSurfaceColor(),

            containerColorActive = Live_Game_Green,
            outlineColor = onSurfaceColor(),
            textColor = backgroundColor(),

            textStyle = LucraFont.h13.textStyle.copy(
                color = when (isSelected) {
                    // The selected state uses the on-background color for the text; otherwise it
                    // uses the on-surface color.
                    true -> onBackgroundColor()
                    false -> onSurfaceColor()
                }
            ),

            onClick = onSelectReward,
            isActive = isSelected
        )

        // SideEffect runs only after this composition is applied, so the snapshot holds the
        // constraints just declared; cloning keeps it unchanged by the next reset.
        SideEffect {
            val set = RawConstraintSet(scope.containerObject.clone())

            // trySend does not suspend; if the channel cannot take the set right away, it is not
            // delivered.
            if (start.value != null && end.value != null) {
                channel.trySend(set)
            } else {
                // On the first pass both states point to the same set.
                start.value = set
                end.value = start.value
            }
        }
    }
}
