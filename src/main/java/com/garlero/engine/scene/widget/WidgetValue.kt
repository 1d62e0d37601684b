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
