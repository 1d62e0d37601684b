package com.garlero.colorlist

/**
 * Selector that returns null for every item.
 */
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument; every item, including null, maps to null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
