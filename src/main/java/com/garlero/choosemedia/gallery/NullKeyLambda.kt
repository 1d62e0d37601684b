/*
 * Key function that ignores its argument and always returns null.
 */
package com.garlero.choosemedia.gallery

object NullKeyLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
