/*
 * Shows a loading carousel of shimmering placeholder reward cards. LoadingRewardCards puts five
 * ShimmerRewardCard items in a horizontally snapping LazyRow, padded so that one card can rest
 * centred on screen. The same LazyListState is passed to CardScrollHaptic. Every block in a
 * placeholder card is painted with the same shimmer brush.
 */
package com.vellazo.feature.reward_selection_flow.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.vellazo.core.designsystem.component.custom_modifiers.shimmerBrush

/**
 * Lint's warning about reading frequently changing state during composition is silenced for this
 * whole function.
 */
@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
fun LoadingRewardCards(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState()
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // Half the screen width left over beside one card, so the first and last cards can sit
    // centred; for example, a 400dp screen with a 280dp card gives 60dp on each side.
    val horizontalPadding = (screenWidthDp.dp - CARD_WIDTH) / 2

    Box(modifier = modifier) {
        LazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            flingBehavior = rememberSnapFlingBehavior(lazyListState)
        ) {
            // The count is fixed at five and does not depend on how many rewards will load.
            items(count = 5) {
                ShimmerRewardCard()
            }
        }
    }

    // This is placed after the Box, as a sibling in the caller's layout, and shares the row's
    // scroll state.
    CardScrollHaptic(lazyListState = lazyListState)
}

@Composable
internal fun ShimmerRewardCard(
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    // Screens narrower than 400dp switch the top block's weight to the smaller value.
    val compactStyle = configuration.screenWidthDp < 400

    // One brush value paints the card background and every inner block.
    val brush = shimmerBrush()

    Box(
        modifier
            .width(CARD_WIDTH)
            .fillMaxHeight()
            .background(brush, RoundedCornerShape(16.dp))
    ) {

        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(brush, RoundedCornerShape(16.dp))
                    .weight(if (compactStyle) 0.4f else 0.55f)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Three centred bars widen from 50% to 70% to 80% of the padded width.
                Box(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .height(20.dp)
                        .fillMaxWidth(0.5f)
                        .background(brush, RoundedCornerShape(8.dp))
                )

                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .height(15.dp)
                        .fillMaxWidth(0.7f)
                        .background(brush, RoundedCornerShape(8.dp))
                )

                // The vertical padding also keeps a 16dp gap between the widest bar and the bottom
                // of the card.
                Box(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .height(40.dp)
                        .fillMaxWidth(0.8f)
                        .background(brush, RoundedCornerShape(16.dp))
                )
            }

        }
    }
}

@Preview
@Composable
private fun LoadingCardPreview() {
    // The preview uses the default modifier and a freshly remembered list state.
    LoadingRewardCards()
}
