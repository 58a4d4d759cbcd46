/*
 * Builds the content of the loaded reward-selection screen inside a ConstraintLayout: a list of
 * reward cards, a disclaimer text and a Done button, stacked top to bottom. Each call to invoke
 * clears the layout scope, creates three references, emits the three composables with their
 * vertical links, and then schedules the resulting constraint set to be published. Selecting a
 * card writes the shared currentlySelectedReward state. That write re-enables the button and
 * re-renders the cards, and it also scrolls the list to the chosen reward. Constraint sets leave
 * through the start/end states or the channel, which the caller owns.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.vellazo.Reward
import com.vellazo.core.designsystem.component.button.LucraTextButton
import com.vellazo.core.designsystem.theme.LucraFont
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.feature.reward_selection_flow.components.RewardCards

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Holds every value the content needs as constructor fields, so invoke takes no arguments and
 * reads the caller's shared state directly.
 */
internal class LoadedScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val availableRewards: List<Reward>,
    private val currentlySelectedReward: MutableState<Reward?>,
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val disclaimerForSelectedCard: MutableState<String>,
    private val onRewardSelected: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any other value is left as
        // it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means each run starts with no references, so the three created
        // next are rebuilt the same way on every pass.
        scope.reset()
        // The three destructured references are, in order, the card list, the disclaimer and the
        // Done button.
        val (rewardCards, disclaimer, doneButton) = scope.createRefs()
        val selectedCard = currentlySelectedReward.value
        // The callback is remembered against the four values it captures, so it is rebuilt only
        // when one of them changes.
        val onCardSelected = remember<(Reward) -> Unit>(
            currentlySelectedReward,
            coroutineScope,
            lazyListState,
            availableRewards
        ) {
            { reward: Reward ->
                currentlySelectedReward.value = reward
                // The scroll target comes from indexOf, the first position whose element equals
                // the chosen reward.
                coroutineScope.launch { lazyListState.animateScrollToItem(availableRewards.indexOf(reward)) }
            }
        }
        RewardCards(
            availableRewards,
            selectedCard,
            onCardSelected,
            disclaimerForSelectedCard,
            with(scope) {
                // The cards fill the width and 70% of the height, running from the parent's top to
                // the disclaimer's top.
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.7f)
                    .constrainAs(rewardCards, remember(disclaimer) { rewardCardsConstraint(disclaimer) })
            },
            lazyListState
        )
        Text(
            text = disclaimerForSelectedCard.value,
            modifier = with(scope) {
                // The disclaimer is linked so its bottom meets the Done button's top, and it shows
                // whatever text disclaimerForSelectedCard holds.
                Modifier
                    .padding(top = 16.dp)
                    .constrainAs(disclaimer, remember(doneButton) { disclaimerConstraint(doneButton) })
            },
            style = LucraFont.h14.textStyle.copy(color = onBackgroundColor()),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        LucraTextButton(
            modifier = with(scope) {
                // The button is pinned to the parent's bottom and is enabled only while a reward
                // is selected.
                Modifier
                    .padding(horizontal = 25.dp)
                    .padding(top = 16.dp, bottom = 40.dp)
                    .constrainAs(doneButton, remember { doneButtonConstraint })
            },
            onClick = onRewardSelected,
            text = "Done",
            isClickable = currentlySelectedReward.value != null,
            textStyle = LucraFont.h11.textStyle
        )
        // SideEffect runs after each composition is applied, so the publishing happens once the
        // constraints above are recorded.
        SideEffect(remember(scope, channel) { { publishConstraintSet() } })
    }

    // The first pass seeds both start and end; later passes send the new set through the channel.
    private fun publishConstraintSet() {
        // Cloning keeps the published set from changing when the scope's container is reset and
        // refilled on the next pass.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else
            channel.trySend(set)
    }
}

/**
 * Places the cards between the parent's top and the disclaimer's top.
 */
private fun rewardCardsConstraint(disclaimer: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(disclaimer.top)
}

private fun disclaimerConstraint(doneButton: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    bottom.linkTo(doneButton.top)
}

/**
 * Anchors the Done button to the parent's bottom.
 */
private val doneButtonConstraint: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
}
