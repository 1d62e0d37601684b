/*
 * Writes each emitted Float straight to the watermark's logoScale, so the latest value collected
 * wins.
 */
package com.garlero.watermark.ui.editor.settings

import com.garlero.engine.scene.watermark.StageWaterMark
import kotlinx.coroutines.flow.FlowCollector

internal class LogoScaleCollector(private val waterMark: StageWaterMark) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        waterMark.logoScale = value
    }
}
