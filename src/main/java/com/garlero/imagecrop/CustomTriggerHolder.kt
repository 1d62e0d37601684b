/*
 * Forwards trigger() calls to one replaceable listener and does nothing while it is unset.
 */
package com.garlero.imagecrop

class CustomTriggerHolder {
    var triggerListener: (() -> Unit)? = null

    fun trigger() {
        triggerListener?.invoke()
    }
}
