/*
 * Collector that writes each emitted boolean into a Compose mutable state; the last value stays
 * after the flow ends.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class IsColorFontSetter(
    private val isColorFont: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isColorFont.value = value
    }
}
