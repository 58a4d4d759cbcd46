/*
 * Shows a full-screen picker where the user chooses one reward from a list that loads
 * asynchronously, then reports the chosen reward's id to the caller. SelectRewardScreen switches
 * on the load state. A successful list goes to LoadedScreen, a failure shows a one-line error, and
 * any other state shows ShimmerLoadingScreen, a placeholder with the same layout. The selection
 * lives in one MutableState owned by SelectRewardScreen and passed by reference to LoadedScreen
 * and popWithResult, so card taps, the Done button and both back actions all read and write the
 * same value.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.vellazo.Reward
import com.vellazo.common.Async
import com.vellazo.common.Fail
import com.vellazo.common.Loading
import com.vellazo.common.Success
import com.vellazo.core.designsystem.component.LucraTopAppBar
import com.vellazo.core.designsystem.component.button.LucraTextButton
import com.vellazo.core.designsystem.component.custom_modifiers.shimmerBrush
import com.vellazo.core.designsystem.component.text.SingleLineError
import com.vellazo.core.designsystem.theme.LocalSafePadding
import com.vellazo.core.designsystem.theme.LucraFont
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.feature.reward_selection_flow.components.LoadingRewardCards
import com.vellazo.feature.reward_selection_flow.components.RewardCards
import com.vellazo.feature.reward_selection_flow.components.rewardsPreviewFake

import kotlinx.coroutines.launch

@Composable
fun SelectRewardScreen(
    onBackClicked: () -> Unit,
    availableRewards: Async<List<Reward>>,
    onRewardSelected: (rewardId: String) -> Unit,
    preSelectedRewardId: String? = "",
) {
    // Created here rather than inside LoadedScreen so the placeholder list and the loaded list use
    // the same scroll state when the load state switches.
    val lazyListState = rememberLazyListState()
    val currentlySelectedReward = remember {
        mutableStateOf<Reward?>(null)
    }
    // The system back gesture does not simply navigate away: if a reward is selected, it is handed
    // back through popWithResult.
    BackHandler {
        popWithResult(
            currentlySelectedReward,
            onBackClicked,
            onRewardSelected,
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor())
            .padding(bottom = LocalSafePadding.current.bottom),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LucraTopAppBar(
            modifier = Modifier.padding(top = LocalSafePadding.current.top),
            title = "Select Reward".uppercase(),
            onBackClicked = {
                popWithResult(
                    currentlySelectedReward,
                    onBackClicked,
                    onRewardSelected
                )
            },
        )
        when (availableRewards) {
            is Success -> {
                // When the list loads or preSelectedRewardId changes, the selection is set to the
                // reward whose rewardId equals preSelectedRewardId; later recompositions keep a
                // tapped reward. It becomes null when nothing matches; a null
                // preSelectedRewardId, for example, matches no reward.
                remember(availableRewards, preSelectedRewardId) {
                    currentlySelectedReward.value = availableRewards()
                        .find {
                            it.rewardId == preSelectedRewardId
                        }
                }
                LoadedScreen(
                    availableRewards(),
                    {
                        currentlySelectedReward.value?.let {
                            onRewardSelected(it.rewardId)
                        }
                    },
                    currentlySelectedReward,
                    lazyListState
                )
            }

            is Fail -> SingleLineError(errorText = availableRewards.errorEntity.message)

            else -> ShimmerLoadingScreen(lazyListState)
        }
    }
}

@Composable
private fun LoadedScreen(
    availableRewards: List<Reward>,
    onRewardSelected: () -> Unit,
    currentlySelectedReward: MutableState<Reward?>,
    lazyListState: LazyListState,
) {
    val coroutineScope = rememberCoroutineScope()
    // Passed to RewardCards as disclaimerForSelectedCard and read by the disclaimer Text below,
    // so any text written through this state appears under the cards.
    val disclaimerForSelectedCard = remember {
        mutableStateOf("")
    }

    // Scrolls once to the reward that is selected when the list first appears
    currentlySelectedReward.value?.let { selectedReward ->
        LaunchedEffect(Unit) {
            val index = availableRewards.indexOf(selectedReward)
            // indexOf returns -1 when the reward is not in the list, and coerceAtLeast(0) turns
            // that into 0. The list then scrolls to the first card instead of receiving a negative
            // index. The Unit key means later selection changes do not restart this effect.
            lazyListState.animateScrollToItem(index.coerceAtLeast(0))
        }
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The three refs form a vertical chain: the cards sit at the top and end at the
        // disclaimer's top, the disclaimer sits above the button, and the button sits at the
        // bottom.
        val (rewardCards, disclaimer, doneButton) = createRefs()
        RewardCards(
            availableRewards = availableRewards,
            selectedReward = currentlySelectedReward.value,
            onRewardSelected = { reward ->
                currentlySelectedReward.value = reward
                coroutineScope.launch {
                    // A tap stores the reward, which RewardCards receives back as
                    // currentlySelectedReward and which makes Done clickable. The tapped card is
                    // then scrolled into view; for example, tapping the third reward scrolls to
                    // index 2.
                    lazyListState.animateScrollToItem(availableRewards.indexOf(reward).coerceAtLeast(0))
                }
            },
            disclaimerForSelectedCard = disclaimerForSelectedCard,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .constrainAs(rewardCards) {
                    // The cards fill 70% of the layout height, which leaves the rest for the
                    // disclaimer and the button.
                    top.linkTo(parent.top)
                    bottom.linkTo(disclaimer.top)
                },
            lazyListState = lazyListState,
        )
        Text(
            text = disclaimerForSelectedCard.value,
            modifier = Modifier
                .padding(top = 16.dp)
                .constrainAs(disclaimer) {
                    bottom.linkTo(doneButton.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            style = LucraFont.h14.textStyle.copy(
                color = onBackgroundColor(),
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
        // Done stays unclickable until a reward is selected, either by a tap or by a matching
        // preSelectedRewardId.
        LucraTextButton(
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .padding(top = 16.dp, bottom = 40.dp)
                .constrainAs(doneButton) {
                    bottom.linkTo(parent.bottom)
                },
            onClick = onRewardSelected,
            text = "Done",
            isClickable = currentlySelectedReward.value != null,
            textStyle = LucraFont.h11.textStyle,
        )
    }
}

@Composable
private fun ShimmerLoadingScreen(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // One brush is reused for both placeholder boxes, so they draw with the same shimmer.
    val brush = shimmerBrush()
    // Repeats LoadedScreen's constraint chain, 70% card height and paddings, so the placeholders
    // take the places the real cards, disclaimer and button will take.
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        val (rewardCards, disclaimer, doneButton) = createRefs()
        LoadingRewardCards(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .constrainAs(rewardCards) {
                    top.linkTo(parent.top)
                    bottom.linkTo(disclaimer.top)
                },
            lazyListState = lazyListState,
        )

        // A rounded bar sized to stand in for the disclaimer text, centred horizontally as that
        // text is.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .height(20.dp)
                .fillMaxWidth(0.7f)
                .background(
                    brush = brush,
                    shape = RoundedCornerShape(8.dp),
                )
                .constrainAs(disclaimer) {
                    bottom.linkTo(doneButton.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        )

        // A rounded bar with the Done button's paddings and a fixed 40dp height, pinned to the
        // bottom where the button will appear.
        Box(
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .padding(top = 16.dp, bottom = 40.dp)
                .height(40.dp)
                .fillMaxWidth(0.9f)
                .background(
                    brush = brush,
                    shape = RoundedCornerShape(16.dp)
                )
                .constrainAs(doneButton) {
                    bottom.linkTo(parent.bottom)
                },
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF080539)
@Composable
private fun SelectRewardScreenPreview() {
    SelectRewardScreen(
        onBackClicked = {},
        availableRewards = Success(rewardsPreviewFake),
        onRewardSelected = {},
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF080539)
@Composable
private fun SelectRewardScreenLoadingPreview() {
    SelectRewardScreen(
        onBackClicked = {},
        availableRewards = Loading(),
        onRewardSelected = {},
    )
}

/**
 * The back gesture and the app bar arrow both exit through this function, so both exits behave the
 * same way.
 */
private fun popWithResult(
    currentlySelectedReward: MutableState<Reward?>,
    onBackClicked: () -> Unit,
    onRewardSelected: (rewardId: String) -> Unit
) {
    // With a selection, the screen exits by reporting its id and onBackClicked is not called.
    // Without one, it exits as a plain back.
    if (currentlySelectedReward.value != null) {
        currentlySelectedReward.value?.let {
            onRewardSelected(it.rewardId)
        }
    } else {
        onBackClicked()
    }
}
