/*
 * No-op callback used as the default action of the main error state.
 */
package com.garlero.apphudbuy.buynow

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
