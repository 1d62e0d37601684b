/*
 * Key function that ignores its argument and returns null for every item.
 */
package com.ixnerex.backgrounds.ui

object NullItemKey : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        return null
    }
}
