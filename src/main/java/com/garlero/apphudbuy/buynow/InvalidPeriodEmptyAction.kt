/*
 * No-op callback passed as the default action of the invalid-period error state.
 */
package com.garlero.apphudbuy.buynow

internal object InvalidPeriodEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
