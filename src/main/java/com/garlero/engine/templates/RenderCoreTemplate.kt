/*
 * Holds a render template's serializable state: its type, stage, string parameters, id, and video
 * transform and bounds, which use the custom Matrix and RectF serializers.
 */
package com.garlero.engine.templates

import android.graphics.Matrix
import android.graphics.RectF
import com.garlero.engine.serializers.MatrixSerializer
import com.garlero.engine.serializers.RectFSerializer
import com.garlero.engine.templates.entity.StageSerializeEntity
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input.
 */
@Serializable
data class RenderCoreTemplate(
    val templateType: TemplateType,
    val stage: StageSerializeEntity,
    val params: MutableMap<String, String> = HashMap<String, String>(),
    val templateId: String = "",
    @Serializable(MatrixSerializer::class)
    val videoMatrix: Matrix = Matrix(),
    @Serializable(RectFSerializer::class)
    val videoRect: RectF = RectF(),
)
