/*
 * Sets the watermark's rotation to each emitted Float, storing it without conversion or range
 * checks.
 */
package com.garlero.watermark.ui.editor.settings

import com.garlero.engine.scene.watermark.StageWaterMark
import kotlinx.coroutines.flow.FlowCollector

internal class RotationCollector(private val waterMark: StageWaterMark) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        waterMark.rotation = value
    }
}
