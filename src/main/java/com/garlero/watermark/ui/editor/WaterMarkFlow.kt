package com.garlero.watermark.ui.editor

import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.watermark.StageWaterMark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the first watermark element of each stage, or null when the stage has none.
class WaterMarkFlow(private val source: Flow<Stage>): Flow<StageWaterMark?> {

    /**
     * Each collection collects source anew.
     */
    override suspend fun collect(collector: FlowCollector<StageWaterMark?>) {
        source.collect(object:FlowCollector<Stage> {
            override suspend fun emit(value: Stage) {
                // firstOrNull gives null when the stage has no watermark, and that null is still
                // emitted.
                val result = value.elements.firstOrNull{it is StageWaterMark} as? StageWaterMark
                result.let {
                    collector.emit(it)
                }
            }
        })
    }

}
