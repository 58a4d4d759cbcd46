/*
 * Content-type function for list items that yields null for every input.
 */
package com.vellazo.feature.reward_selection_flow.components

/**
 * A function that always returns null, used as the default content type lookup.
 */
public object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
