/*
 * Converts widget values to and from their serializable entity form. Writing sets only the named
 * field for each kind, and reading finds the kind by which field is set.
 */
@file:JvmName("WidgetStageElementJsonEntityKt")

package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toSerializable

fun WidgetValue.toEntity(): WidgetValueEntity = when (this) {
    is WidgetValue.Text -> WidgetValueEntity(text = value)
    is WidgetValue.Color -> WidgetValueEntity(color = value.toSerializable())
    is WidgetValue.Choice -> WidgetValueEntity(key = key)
    is WidgetValue.Date -> WidgetValueEntity(epochDay = epochDay)
    is WidgetValue.Time -> WidgetValueEntity(minuteOfDay = minuteOfDay)
    is WidgetValue.Bool -> WidgetValueEntity(bool = value)
    is WidgetValue.Fraction -> WidgetValueEntity(fraction = value)
}

/**
 * Fields are checked in the order text, color, key, epochDay, minuteOfDay, bool, fraction, so the
 * first non-null one wins; an entity with none of them set yields null.
 */
fun WidgetValueEntity.toValue(): WidgetValue? = when {
    text != null -> WidgetValue.Text(text)
    color != null -> WidgetValue.Color(color.toColorModel())
    key != null -> WidgetValue.Choice(key)
    epochDay != null -> WidgetValue.Date(epochDay)
    minuteOfDay != null -> WidgetValue.Time(minuteOfDay)
    bool != null -> WidgetValue.Bool(bool)
    fraction != null -> WidgetValue.Fraction(fraction)
    else -> null
}
