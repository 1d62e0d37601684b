package com.garlero.colorlist

/** Content-type selector that returns null for every item. */
internal object NullItemContentType : (Any?) -> Nothing? {
    /**
     * Every item, including null, gets the same null content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
