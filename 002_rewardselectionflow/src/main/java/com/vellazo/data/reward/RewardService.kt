/*
 * Holds the RewardProvider that the SDK's caller sets; the reward selection flow asks it for the
 * provider, which is null until one is set.
 */
package com.vellazo.data.reward

import com.vellazo.RewardProvider

class RewardService {
    private var rewardProvider: RewardProvider? = null

    fun setRewardProvider(rewardProvider: RewardProvider?) {
        this.rewardProvider = rewardProvider
    }

    fun getRewardProvider(): RewardProvider? = rewardProvider
}
