/*
 * Placement lambda that delegates to the measurer's performLayout, which places the given
 * measurables using the placeable map filled during measurement.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class RewardCardsLayout(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables, placeableMap)
        }
    }
}
