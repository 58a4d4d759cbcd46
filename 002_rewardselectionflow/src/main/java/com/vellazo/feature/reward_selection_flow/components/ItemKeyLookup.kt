/*
 * Adapts a per-reward key function into the index-based key function that LazyList items take,
 * looking each index up in the captured list.
 */
package com.vellazo.feature.reward_selection_flow.components

import com.vellazo.Reward

/**
 * A class that provides stable keys for reward items in a LazyList.
 *
 * @property key The function that generates a key from a Reward item
 * @property items The list of reward items to get keys for
 */
public class ItemKeyLookup(
    private val key: (Reward) -> Any,
    private val items: List<Reward>
) : (Int) -> Any {
    /**
     * The index must lie in 0 until items.size, and the keys produced should be unique across
     * items.
     */
    override fun invoke(index: Int) = key(items[index])
}
