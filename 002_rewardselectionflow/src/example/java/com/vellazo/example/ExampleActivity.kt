/*
 * An example host app for the reward selection flow. It gives the SDK a reward provider of its
 * own, then shows the selection; a chosen reward opens the redeem screen, leaving with none opens
 * My Rewards, and DISMISS on either returns to the selection. A "reward_id" intent extra reaches
 * the selection's saved state and preselects that reward.
 */
package com.vellazo.example

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.vellazo.Reward
import com.vellazo.RewardProvider
import com.vellazo.di.LocalSdkDependencies
import com.vellazo.di.SdkDependencies
import com.vellazo.feature.reward_selection_flow.RewardSelectionRoute
import com.vellazo.feature.reward_selection_flow.components.RedeemRewardScreen
import com.vellazo.feature.reward_selection_flow.components.ViewMyRewardsScreen

/**
 * All three example rewards use this one resource URI for both their icon and their banner, so
 * every card shows the same image.
 */
private const val BANNER = "android.resource://com.vellazo.feature.reward_selection_flow/drawable/ic_public_feed_blue"

/**
 * The rewards list is public so that the activity can turn a selected id back into its Reward
 * directly, without the provider's suspend call.
 */
object ExampleRewardProvider : RewardProvider {
    val rewards = listOf(
        Reward("coffee", "Free Coffee", "A free coffee at any participating cafe.", BANNER, BANNER, "Valid for one use only.", null),
        Reward("voucher", "Discount Voucher", "10% off your next purchase.", BANNER, BANNER, null, null),
        Reward("movie", "Free Movie Ticket", "A free ticket at select theaters.", BANNER, BANNER, "Standard screenings only.", null),
    )

    /**
     * Returns the same fixed list on every call, with no delay, and never throws.
     */
    override suspend fun availableRewards(): List<Reward> = rewards
}

class ExampleActivity : ComponentActivity() {
    /**
     * The provider is set as the activity instance is constructed, before onCreate, so the service
     * already holds it when any SDK composable first reads it; each new activity instance builds
     * its own SdkDependencies.
     */
    private val dependencies = SdkDependencies().apply {
        rewardService.setRewardProvider(ExampleRewardProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Every SDK screen below reads its services from this local; leaving out the provider
            // makes LocalSdkDependencies' default call error().
            CompositionLocalProvider(LocalSdkDependencies provides dependencies) {
                // Both flags are held with remember, not rememberSaveable, so recreating the
                // activity drops them and the selection shows again.
                var redeeming by remember { mutableStateOf<Reward?>(null) }
                var myRewards by remember { mutableStateOf(false) }
                // Copying the delegated state into a local val lets the when smart-cast it to
                // non-null and gives the redeem callbacks a fixed reward to name.
                val reward = redeeming
                // redeeming is tested before myRewards, so it takes precedence; in the selection
                // branch, an id that matches no example reward makes find return null, which
                // leaves redeeming null and keeps the selection on screen.
                when {
                    reward != null -> RedeemRewardScreen(
                        reward = reward,
                        onRedeem = { say("Redeemed ${reward.title}") },
                        onDismiss = { redeeming = null },
                    )
                    // Its three navigation callbacks only show a toast; onDismiss is the only one
                    // that changes state.
                    myRewards -> ViewMyRewardsScreen(
                        onDismiss = { myRewards = false },
                        navigateToCreateSportsContest = { say("Create a sports contest") },
                        navigateToGYPContest = { say("Create a GYP contest") },
                        navigateToSignIn = { say("Sign in") },
                    )
                    else -> RewardSelectionRoute(
                        onBackClick = { myRewards = true },
                        onRewardSelected = { id -> redeeming = ExampleRewardProvider.rewards.find { it.rewardId == id } },
                    )
                }
            }
        }
    }

    private fun say(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
