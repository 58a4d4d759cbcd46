/*
 * Connects the reward selection screen to its view model: the route collects the rewards state as
 * Compose state and passes it, with the preselected id and both callbacks, to SelectRewardScreen.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vellazo.Reward
import com.vellazo.common.Async
import com.vellazo.di.LocalSdkDependencies

@Composable
internal fun RewardSelectionRoute(
    onBackClick: () -> Unit,
    onRewardSelected: (String?) -> Unit,
    viewModel: RewardSelectionViewModel = viewModel(factory = RewardSelectionViewModel.Factory(LocalSdkDependencies.current))
) {
    // Recomposes whenever the view model emits a new Loading, Success or Fail value.
    val availableRewards: Async<List<Reward>> by viewModel.availableRewards.collectAsState()

    SelectRewardScreen(
        onBackClicked = onBackClick,
        onRewardSelected = onRewardSelected,
        availableRewards = availableRewards,
        preSelectedRewardId = viewModel.preSelectedRewardId
    )
}
