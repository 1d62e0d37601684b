/*
 * Passes only the first invoke argument to the listener; later invokes are ignored.
 */
package com.garlero.engine.scene.sticker

class OneTimeCall<T>(private val listener: (T) -> Unit) {

    private var called = false

    fun invoke(arg: T) {
        if (!called) {
            called = true
            listener.invoke(arg)
        }
    }
}
