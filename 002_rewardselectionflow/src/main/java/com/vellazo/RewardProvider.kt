/*
 * Supplies the rewards that the reward selection flow offers. The SDK's caller implements it and
 * sets it on the RewardService.
 */
package com.vellazo

interface RewardProvider {
    suspend fun availableRewards(): List<Reward>
}
