/*
 * Checks that two result screens show their content and wire each button to its own callback. The
 * order of the calls is recorded as strings in calls.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vellazo.Reward
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardScreensTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's events.
     */
    private val calls = mutableListOf<String>()

    @Test
    fun redeemShowsTheRewardAndCallsItsHandlers() {
        val reward = Reward("7", "Free Coffee", "A coffee on us.", "", "", "Valid once.", null)
        // The confetti asks for frames for as long as it is shown, so the clock is stepped by hand.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            RedeemRewardScreen(reward = reward, onRedeem = { calls += "redeem" }, onDismiss = { calls += "dismiss" })
        }
        // One frame is stepped so the screen is composed before its texts are checked.
        rule.mainClock.advanceTimeByFrame()
        listOf("Free Coffee", "A coffee on us.", "Valid once.").forEach { rule.onNodeWithText(it).assertExists() }

        rule.onNodeWithText("REDEEM").performClick()
        rule.onNodeWithText("DISMISS").performClick()
        assertEquals(listOf("redeem", "dismiss"), calls)
    }

    @Test
    fun myRewardsActionsEachCallTheirOwnCallback() {
        rule.setContent {
            ViewMyRewardsScreen(
                onDismiss = { calls += "dismiss" },
                navigateToCreateSportsContest = { calls += "sports" },
                navigateToGYPContest = { calls += "gyp" },
                navigateToSignIn = { calls += "signIn" },
            )
        }
        // The test expects the actions menu to close after every pick. So for each item it first
        // asserts the item is absent, then reopens the menu and clicks it.
        listOf("Create Sports Contest", "Create GYP Contest", "Sign In").forEach {
            rule.onNodeWithText(it).assertDoesNotExist()
            rule.onNodeWithContentDescription("Open actions").performClick()
            rule.onNodeWithText(it).performClick()
        }
        rule.onNodeWithText("DISMISS").performClick()
        // The exact order shows that each button fired only its own callback, with dismiss last.
        assertEquals(listOf("sports", "gyp", "signIn", "dismiss"), calls)
    }
}
