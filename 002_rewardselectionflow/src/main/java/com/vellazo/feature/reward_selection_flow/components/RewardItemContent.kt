/*
 * Renders one reward card per LazyList index: as the item-content function it resolves the index
 * against the captured rewards, then hands that reward, the current selection, a click callback
 * and the card size to RewardCard.
 */
package com.vellazo.feature.reward_selection_flow.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import com.vellazo.Reward

/**
 * A composable that renders the content of a reward item.
 *
 * @property items The list of rewards
 * @property selectedReward The currently selected reward
 * @property onRewardSelected Callback when a reward is selected
 * @property cardWidth The width of the reward card
 * @property cardHeight The height of the reward card
 */
public class RewardItemContent(
    private val items: List<Reward>,
    private val selectedReward: Reward,
    private val onRewardSelected: (Reward) -> Unit,
    private val cardWidth: Dp,
    private val cardHeight: Dp
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the list and must lie within items.
        val item = items[index]
        // Keying remember on the callback and the item keeps the same click lambda across
        // recompositions until either changes, so RewardCard gets a stable callback that reports
        // this exact item.
        val onItemClick = remember(onRewardSelected, item) { { onRewardSelected(item) } }
        RewardCard(
            item,
            selectedReward,
            onItemClick,
            cardWidth,
            cardHeight
        )
    }
}
