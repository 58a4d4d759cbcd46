/*
 * The services that the SDK's screens share. The host app creates one SdkDependencies and provides
 * it through LocalSdkDependencies around the SDK's composables.
 */
package com.vellazo.di

import androidx.compose.runtime.staticCompositionLocalOf
import com.vellazo.data.reward.RewardService

class SdkDependencies(
    val rewardService: RewardService = RewardService(),
)

val LocalSdkDependencies = staticCompositionLocalOf<SdkDependencies> {
    error("No SdkDependencies provided: wrap the SDK's composables in CompositionLocalProvider(LocalSdkDependencies provides ...)")
}
