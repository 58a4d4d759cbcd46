/*
 * A reward that the SDK's caller offers through its RewardProvider. Equal by value, so the screens
 * can find a reward in a list and index the list with it.
 */
package com.vellazo

data class Reward(
    val rewardId: String,
    val title: String,
    val descriptor: String,
    val iconUrl: String,
    val bannerIconUrl: String,
    val disclaimer: String?,
    val attributes: Map<String, String>?,
)
