package com.garlero.engine.scene.widget

import com.garlero.engine.scene.ElementColorModel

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
fun Map<String, WidgetValue>.appIcon(id: String): WidgetAppIcon =
    WidgetAppIcon.fromId(choice(id))
