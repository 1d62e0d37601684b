/*
 * Maps a text label to its serialized entity and back. Saving stores the font as an id looked up
 * from the typeface path and the alignment as an enum ordinal. Loading reverses both through the
 * same provider, applies the shared base fields via readEntity first, then sets the text styling.
 * Label defaults stay in place for every optional field that is null.
 */
package com.garlero.engine.templates.entity.elements

import android.graphics.Paint

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.engine.templates.entity.BaseElementSerializeEntity
import com.garlero.engine.templates.entity.StageElementSerializeEntity
import com.garlero.engine.templates.entity.basicSerializable
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toLayoutParams
import com.garlero.engine.templates.entity.toSerializable

suspend fun StageLabel.toSerializable(
    provider: TemplateContentProvider
): StageElementSerializeEntity {
    // Only customPredefinedPath is taken from this snapshot; every other field is read from the
    // label directly.
    val serializable = getSerializable()
    val base = basicSerializable()
    return StageElementSerializeEntity.StageLabelSerializableEntity(
        base = base,
        text = text,
        textSize = textSize,
        fontId = provider.provideFontIdByPath(typeFacePath),
        fillColor = fillColor.toSerializable(),
        strokeColor = strokeColor.toSerializable(),
        backGroundColor = backgroundColor.toSerializable(),
        strokeWidth = strokeWidth,
        lineInterval = lineinterval,
        letterSpacing = letterSpacing,
        textAlign = textAlign.ordinal,
        cornerRadius = cornerRadius,
        borderWidth = borderWidth,
        borderColor = borderColor.toSerializable(),
        curveFactor = curveFactor,
        backOffsetX = backOffset.x,
        backOffsetY = backOffset.y,
        shadowConfig = shadowConfig.toSerializable(),
        customPredefinedPath = serializable.customPredefinedPath
    )
}

// Применяет к элементу общие параметры из сериализованной базы
suspend fun BasicStageElement.readEntity(base: BaseElementSerializeEntity) {
    // The matrix and time range are overwritten only when present, so a null keeps the element's
    // current value.
    id = base.id
    layoutParams = base.layoutParams.toLayoutParams()
    base.transofrmationMatrix?.let { transformMatrix = it }
    opacity = base.opacity
    base.timeRange?.let { timeRange = it }
}

suspend fun StageElementSerializeEntity.StageLabelSerializableEntity.toStageLabel(
    templateContentProvider: TemplateContentProvider
): StageLabel {
    return StageLabel().apply {
        readEntity(this@toStageLabel.base)
        // Inside apply the label is the innermost receiver, so entity fields that share a name
        // with label properties need the this@toStageLabel qualifier. The unqualified
        // backGroundColor, lineInterval and backOffsetX/Y have no label counterpart and resolve to
        // the entity.
        text = this@toStageLabel.text
        textSize = this@toStageLabel.textSize
        // A font id the provider cannot resolve leaves the label with an empty typeface path.
        typeFacePath = templateContentProvider.provideFontPathById(this@toStageLabel.fontId) ?: ""
        fillColor = this@toStageLabel.fillColor.toColorModel()
        backgroundColor = backGroundColor?.let { it.toColorModel() } ?: ElementColorModel.TRANSPARENT
        this@toStageLabel.strokeColor?.let { strokeColor = it.toColorModel() }
        this@toStageLabel.strokeWidth?.let { strokeWidth = it }
        lineInterval?.let { lineinterval = it }
        this@toStageLabel.letterSpacing?.let { letterSpacing = it }
        this@toStageLabel.textAlign?.let {
            // Ordinals index Paint.Align as LEFT, CENTER, RIGHT; an out-of-range value such as 5
            // falls back to LEFT.
            textAlign = Paint.Align.values().getOrElse(it) { Paint.Align.LEFT }
        }
        this@toStageLabel.cornerRadius?.let { cornerRadius = it }
        this@toStageLabel.borderWidth?.let { borderWidth = it }
        this@toStageLabel.borderColor?.let { borderColor = it.toColorModel() }
        this@toStageLabel.curveFactor?.let { curveFactor = it }
        this@toStageLabel.shadowConfig?.let { shadowConfig = it.toShadowConfig() }
        // Missing offsets default to 0, so backOffset is always reset rather than kept.
        backOffset = androidx.compose.ui.geometry.Offset(
            backOffsetX ?: 0f,
            backOffsetY ?: 0f
        )
        this@toStageLabel.customPredefinedPath?.let { setCustomPredefinedPath(it) }
    }
}
