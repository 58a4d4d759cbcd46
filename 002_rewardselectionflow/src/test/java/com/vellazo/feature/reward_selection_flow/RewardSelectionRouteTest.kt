/*
 * Drives RewardSelectionRoute with an SdkDependencies whose reward service holds a test
 * RewardProvider, supplied through composition locals together with SafePadding. Whatever the
 * route reports through onRewardSelected is collected in selected, and app-bar back presses are
 * counted in backClicks. Each test builds its route through showRoute, optionally with a reward_id
 * extra on the activity intent. It then asserts on the texts shown for the loading, error, empty
 * and loaded states.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.unit.dp
import androidx.test.espresso.Espresso
import com.vellazo.Reward
import com.vellazo.RewardProvider
import com.vellazo.core.designsystem.theme.LocalSafePadding
import com.vellazo.core.designsystem.theme.SafePadding
import com.vellazo.di.LocalSdkDependencies
import com.vellazo.di.SdkDependencies
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardSelectionRouteTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Three rewards, two of which carry a sixth argument that the tests look for as the disclaimer
     * text; the second passes null there and a map instead.
     */
    private val rewards = listOf(
        Reward("1", "Free Coffee", "A coffee on us.", "", "", "Valid once.", null),
        Reward("2", "Discount Voucher", "10% off.", "", "", null, mapOf("terms" to "none")),
        Reward("3", "Movie Ticket", "One free ticket.", "", "", "Weekdays only.", null),
    )
    private val selected = mutableListOf<String?>()
    private var backClicks = 0
    /**
     * Kept in state so that a test can change the provided SafePadding after setContent and so
     * cause a recomposition.
     */
    private val safePadding = mutableStateOf(SafePadding())

    private fun showRoute(provider: RewardProvider?, rewardId: String? = null) {
        // The extra is put on the activity intent before setContent, so it is already there when
        // the route is composed.
        rewardId?.let { rule.activity.intent.putExtra("reward_id", it) }
        // Each call gets a fresh SdkDependencies; a null provider is passed straight through to
        // reach the error state.
        val dependencies = SdkDependencies().apply { rewardService.setRewardProvider(provider) }
        rule.setContent {
            CompositionLocalProvider(LocalSdkDependencies provides dependencies, LocalSafePadding provides safePadding.value) {
                RewardSelectionRoute(onBackClick = { backClicks++ }, onRewardSelected = { selected += it })
            }
        }
    }

    private fun provider(list: List<Reward>) = object : RewardProvider {
        override suspend fun availableRewards() = list
    }

    @Test
    fun showsTheProvidersRewardsAndReportsTheTappedOne() {
        showRoute(provider(rewards))
        rule.onNodeWithText("Free Coffee").assertExists()
        rule.onNodeWithText("Done").assertIsNotEnabled()

        // Index 0 picks the first card's button, and the assertion below ties that button to id 1.
        rule.onAllNodesWithText("Select Reward")[0].performClick()
        rule.onNodeWithText("Reward Selected!").assertExists()
        // A recomposition, here from an insets change, keeps the tapped reward selected.
        safePadding.value = SafePadding(top = 24.dp)
        rule.onNodeWithText("Reward Selected!").assertExists()
        rule.onNodeWithText("Done").performClick()
        assertEquals(listOf<String?>("1"), selected)
    }

    @Test
    fun rewardIdInTheIntentExtrasStartsSelected() {
        showRoute(provider(rewards), rewardId = "2")
        rule.onNodeWithText("Reward Selected!").assertExists()
        rule.onNodeWithText("Done").performClick()
        assertEquals(listOf<String?>("2"), selected)
    }

    @Test
    fun unknownRewardIdLeavesDoneUnclickable() {
        showRoute(provider(rewards), rewardId = "missing")
        rule.onNodeWithText("Reward Selected!").assertDoesNotExist()
        // Done is clicked anyway, to show that the disabled button reports nothing.
        rule.onNodeWithText("Done").assertIsNotEnabled().performClick()
        assertEquals(emptyList<String?>(), selected)
    }

    @Test
    fun systemBackReportsTheSelectedReward() {
        showRoute(provider(rewards), rewardId = "3")
        // With reward 3 preselected, system back reports it through onRewardSelected and leaves
        // onBackClick uncalled.
        Espresso.pressBack()
        rule.waitForIdle()
        assertEquals(listOf<String?>("3"), selected)
        assertEquals(0, backClicks)
    }

    @Test
    fun appBarBackWithNothingSelectedCallsOnBackClick() {
        showRoute(provider(rewards))
        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, backClicks)
        assertEquals(emptyList<String?>(), selected)
    }

    @Test
    fun showsTheShimmerWhileTheProviderHasNotAnswered() {
        // This provider suspends until it is cancelled, so the route stays loading for the whole
        // test; the loading view is found as the node with a scroll action.
        showRoute(object : RewardProvider {
            override suspend fun availableRewards(): List<Reward> = awaitCancellation()
        })
        rule.onNode(hasScrollAction()).assertExists()
        rule.onNodeWithText("Free Coffee").assertDoesNotExist()
        rule.onNodeWithText("Done").assertDoesNotExist()
    }

    @Test
    fun withNoProviderShowsTheError() {
        showRoute(null)
        rule.onNodeWithText("Failed to fetch rewards").assertExists()
    }

    @Test
    fun anEmptyListShowsNoPromo() {
        showRoute(provider(emptyList()))
        rule.onNodeWithText("NO PROMO AVAILABLE").assertExists()
        rule.onNodeWithText("Done").assertIsNotEnabled()
    }

    @Test
    fun showsTheDisclaimerOfTheCentredCard() {
        showRoute(provider(rewards))
        rule.onNodeWithText("Valid once.").assertExists()

        // Scrolling to index 2 brings up the third card's disclaimer. Back at index 1, neither the
        // first nor the third disclaimer is shown, and the middle reward has none of its own.
        rule.onNode(hasScrollAction()).performScrollToIndex(2)
        rule.onNodeWithText("Movie Ticket").assertExists()
        rule.onNodeWithText("Weekdays only.").assertExists()
        rule.onNode(hasScrollAction()).performScrollToIndex(1)
        rule.onNodeWithText("Weekdays only.").assertDoesNotExist()
        rule.onNodeWithText("Valid once.").assertDoesNotExist()
    }
}
