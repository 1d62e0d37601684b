/*
 * Re-emits only the non-null values of a nullable float flow into this collector, silently
 * dropping every null.
 */
package com.garlero.watermark.ui.editor.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<Float>.collectFloats(flow: Flow<Float?>) {
    flow.collect(object : FlowCollector<Float?> {

        override suspend fun emit(value: Float?) {
            if (value != null) {
                this@collectFloats.emit(value)
            }
        }
    })
}
