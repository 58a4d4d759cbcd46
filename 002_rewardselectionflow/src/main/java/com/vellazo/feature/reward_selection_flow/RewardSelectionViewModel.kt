/*
 * Loads the rewards offered by the reward provider and exposes them as an observable Loading,
 * Success or Fail state, along with a reward id read from saved state. The Factory builds the view
 * model from the SDK dependencies. The fetch runs once from init and writes to a private mutable
 * flow, which screens read only through the read-only StateFlow.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.vellazo.Reward
import com.vellazo.common.Async
import com.vellazo.common.ErrorEntity
import com.vellazo.common.Fail
import com.vellazo.common.Loading
import com.vellazo.common.Success
import com.vellazo.data.reward.RewardService
import com.vellazo.di.SdkDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class RewardSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val rewardService: RewardService
) : ViewModel() {

    /**
     * Starts as Loading so collectors have a value before the fetch completes.
     */
    private val _availableRewards: MutableStateFlow<Async<List<Reward>>> = MutableStateFlow(Loading())
    val availableRewards: StateFlow<Async<List<Reward>>>
        get() = _availableRewards

    /**
     * Falls back to an empty string when there is no "reward_id" entry, so the screen always gets
     * a non-null id.
     */
    val preSelectedRewardId = savedStateHandle.get<String>("reward_id") ?: ""

    init {
        fetchReward()
    }

    private fun fetchReward() {
        viewModelScope.launch {
            rewardService.getRewardProvider()
                ?.let { rewardProvider ->
                    _availableRewards.value = Success(rewardProvider.availableRewards())
                } ?: run {
                val error = IllegalStateException("Reward provider not set")
                _availableRewards.value = Fail(error, ErrorEntity.Generic("Failed to fetch rewards", error))
            }
        }
    }

    companion object {
        fun Factory(deps: SdkDependencies): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                RewardSelectionViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    rewardService = deps.rewardService
                )
            }
        }
    }
}
