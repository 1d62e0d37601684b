package com.garlero.engine.scene.widget

import com.garlero.engine.scene.ElementColorModel

/**
 * Value model of the widget catalog.
 *
 * Color values use [ElementColorModel] (the scene color model) instead of an ARGB int.
 */

/** Closed set of per-value kinds a widget field can hold. */
sealed class WidgetValue {
    data class Text(val value: String) : WidgetValue()
    data class Bool(val value: Boolean) : WidgetValue()
    /**
     * Stores the choice key, not a display label.
     */
    data class Choice(val key: String) : WidgetValue() // key of the selected choice
    data class Date(val epochDay: Long) : WidgetValue()
    /**
     * No range check is done here.
     */
    data class Time(val minuteOfDay: Int) : WidgetValue()
    /**
     * Not clamped; any float is kept.
     */
    data class Fraction(val value: Float) : WidgetValue()
    data class Color(val value: ElementColorModel) : WidgetValue()
}

// ── Typed accessors ──────────────────────────────────────────────────────────

fun Map<String, WidgetValue>.text(id: String): String =
    (this[id] as? WidgetValue.Text)?.value ?: ""

fun Map<String, WidgetValue>.color(id: String): ElementColorModel =
    (this[id] as? WidgetValue.Color)?.value ?: ElementColorModel.NoColor

/**
 * Missing or mistyped entries yield an empty key.
 */
fun Map<String, WidgetValue>.choice(id: String): String =
    (this[id] as? WidgetValue.Choice)?.key.orEmpty()

fun Map<String, WidgetValue>.bool(id: String): Boolean =
    (this[id] as? WidgetValue.Bool)?.value ?: false

/**
 * Returns null when the entry is missing or holds another type, unlike the defaulting accessors.
 */
fun Map<String, WidgetValue>.epochDay(id: String): Long? =
    (this[id] as? WidgetValue.Date)?.epochDay

fun Map<String, WidgetValue>.minuteOfDay(id: String): Int? =
    (this[id] as? WidgetValue.Time)?.minuteOfDay

/**
 * Both the stored value and the fallback are clamped to 0..1, so a stored 1.5 yields 1.
 */
fun Map<String, WidgetValue>.fraction(id: String, fallback: Float = 1f): Float =
    ((this[id] as? WidgetValue.Fraction)?.value ?: fallback).coerceIn(0f, 1f)

/** Convenience for `app_icon` widget; the stored choice key is a `WidgetAppIcon` id. */
fun Map<String, WidgetValue>.appIcon(id: String): WidgetAppIcon? =
    WidgetAppIcon.fromId(choice(id))

// The painters also call the accessors with the map as first argument.
@JvmName("textOf") fun text(values: Map<String, WidgetValue>, id: String): String = values.text(id)
@JvmName("colorOf") fun color(values: Map<String, WidgetValue>, id: String): ElementColorModel = values.color(id)
@JvmName("choiceOf") fun choice(values: Map<String, WidgetValue>, id: String): String = values.choice(id)
@JvmName("minuteOfDayOf") fun minuteOfDay(values: Map<String, WidgetValue>, id: String): Int? = values.minuteOfDay(id)
@JvmName("fractionOf") fun fraction(values: Map<String, WidgetValue>, id: String, fallback: Float = 1f): Float =
    values.fraction(id, fallback)
@JvmName("appIconOf") fun appIcon(values: Map<String, WidgetValue>, id: String): WidgetAppIcon? = values.appIcon(id)
