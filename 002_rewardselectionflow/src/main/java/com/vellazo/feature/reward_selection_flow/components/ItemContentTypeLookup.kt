/*
 * Adapts a per-reward content-type function into the index-based form that LazyList items take,
 * resolving each index against the captured list.
 */
package com.vellazo.feature.reward_selection_flow.components

import com.vellazo.Reward

/**
 * A class that provides content types for reward items in a LazyList.
 *
 * @property contentType The function that generates a content type from a Reward item
 * @property items The list of reward items to get content types for
 */
public class ItemContentTypeLookup(
    private val contentType: (Reward) -> Any?,
    private val items: List<Reward>
) : (Int) -> Any? {
    /**
     * The index must lie in 0 until items.size; a null type from contentType is passed through
     * unchanged.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
