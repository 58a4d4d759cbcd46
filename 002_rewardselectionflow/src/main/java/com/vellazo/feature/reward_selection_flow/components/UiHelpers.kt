/*
 * Holds helpers for the horizontally scrolling reward cards: fixed sample rewards, and two
 * composables that read the list layout during composition to find the card nearest the viewport's
 * horizontal center. CardScrollHaptic fires a selection haptic each time that card changes, and
 * OnScrollEnd reports its index whenever the list is not scrolling.
 */
package com.vellazo.feature.reward_selection_flow.components

import android.annotation.SuppressLint

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

import com.vellazo.Reward
import com.vellazo.core.designsystem.haptic.SelectionHaptic

import kotlin.math.abs

/**
 * Four fixed Reward values with ids "1" to "4", available wherever sample rewards are needed.
 */
val rewardsPreviewFake =
    listOf(
        Reward(
            "1",
            "Free Coffee",
            "Get a free coffee at any participating location.",
            "https://example.com/icons/coffee.png",
            "https://example.com/banners/coffee.png",
            "Valid for one use only.",
            mapOf("expiry" to "2024-12-31", "terms" to "One per customer"),
        ),
        Reward(
            "2",
            "Discount Voucher",
            "10% off on your next purchase.",
            "https://example.com/icons/discount.png",
            "https://example.com/banners/discount.png",
            "Cannot be combined with other offers.",
            mapOf("expiry" to "2024-06-30", "terms" to "Minimum purchase required"),
        ),
        Reward(
            "3",
            "Free Movie Ticket",
            "Enjoy a free movie ticket at select theaters.",
            "https://example.com/icons/movie.png",
            "https://example.com/banners/movie.png",
            "Valid for standard screenings only.",
            mapOf("expiry" to "2024-09-30", "terms" to "Subject to availability"),
        ),
        Reward(
            "4",
            "Gym Membership",
            "One month free gym membership.",
            "https://example.com/icons/gym.png",
            "https://example.com/banners/gym.png",
            "New members only.",
            mapOf("expiry" to "2024-03-31", "terms" to "Must sign up for a year"),
        ),
    )

/**
 * Calculates the index of the item that is most centered on screen.
 *
 * @param listState The state of the LazyList
 * @return The index of the most centered item, or null if no items are visible
 */
private fun calculateCenteredItemIndex(listState: LazyListState): Int? {
    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    // The midpoint is half of viewportEndOffset; for example, an end offset of 1080 puts the
    // center at 540.
    val screenCenterX = layoutInfo.viewportEndOffset / 2

    // Each visible item's center is its offset plus half its size: an item at offset 400 with size
    // 300 centers at 550, 10 from 540, and beats one at offset 100 whose center at 250 is 290
    // away. Ties go to the first item in visible order, and no visible items gives null.
    return visibleItems
        .minByOrNull { item ->
            abs((item.offset + item.size / 2) - screenCenterX)
        }?.index
}

/**
 * Trigger a haptic effect when the user scrolls and a new card becomes centered.
 * @param lazyListState The state of the LazyList to observe.
 */
@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
internal fun CardScrollHaptic(lazyListState: LazyListState) {
    // Remembered across recompositions and starting at 0, so index 0 being centered on first
    // composition fires no haptic.
    val lastCenteredIndex = remember { mutableIntStateOf(0) }
    // Reading layoutInfo here makes this composable recompose as the list scrolls, which is how
    // each change of centered card is noticed.
    val currentCenteredIndex = calculateCenteredItemIndex(lazyListState)

    // While no item is visible nothing happens and the stored index is kept.
    currentCenteredIndex?.let { index ->
        if (index != lastCenteredIndex.intValue) {
            // The index is stored before the haptic, so the same centered card does not fire again
            // on later recompositions.
            lastCenteredIndex.intValue = index
            SelectionHaptic.performSelectionHaptic(LocalView.current)
        }
    }
}

/**
 * Detects when scrolling ends and provides the index of the most centered item.
 *
 * @param lazyListState The LazyList state to observe
 * @param block Callback invoked when scrolling ends with the index of the most centered item
 */
@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
internal fun OnScrollEnd(
    lazyListState: LazyListState,
    block: (Int) -> Unit,
) {
    // block runs on every composition pass while the list is idle, including the first one, not
    // only once per scroll stop, so it may receive the same index repeatedly.
    if (!lazyListState.isScrollInProgress) {
        // Nothing is reported when no item is visible.
        calculateCenteredItemIndex(lazyListState)?.let(block)
    }
}
