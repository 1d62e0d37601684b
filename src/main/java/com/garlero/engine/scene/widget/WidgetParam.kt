/*
 * Describes the editable parameters of a card as a closed set of kinds, each of which supplies its
 * own default value and decides which stored values fit it. WidgetSpec.resolve uses accepts and
 * defaultValue to keep a stored value only when it fits its slot, and to fall back to the default
 * otherwise. Only Text forwards a visibleWhen rule; every other kind passes null, so isVisible
 * always returns true for them.
 */
package com.garlero.engine.scene.widget

import com.garlero.engine.scene.ElementColorModel
import kotlin.ranges.ClosedFloatingPointRange

sealed class WidgetParam(
    val id: String,
    val label: WidgetLabel,
    val visibleWhen: ParamVisibility? = null,
) {
    /**
     * Each subclass builds this in a getter, so a new value is created on every read.
     */
    abstract val defaultValue: WidgetValue

    /** Whether this param is visible given the current values. */
    fun isVisible(values: Map<String, WidgetValue>): Boolean =
        visibleWhen?.allows(values) ?: true

    /** True when [value] can live in a slot of this kind. */
    fun accepts(value: WidgetValue): Boolean = when (this) {
        is Text -> value is WidgetValue.Text
        is Color -> value is WidgetValue.Color
        is Choice -> value is WidgetValue.Choice && options.any { it.key == value.key }
        is Icon -> value is WidgetValue.Choice && icons.any { it.id == value.key }
        is Date -> value is WidgetValue.Date
        is Time -> value is WidgetValue.Time
        is Bool -> value is WidgetValue.Bool
        is Fraction -> value is WidgetValue.Fraction && value.value in range
    }

    class Text(
        id: String,
        label: WidgetLabel,
        val default: String,
        val maxLines: Int = 1,
        val maxLength: Int = 120,
        visibleWhen: ParamVisibility? = null,
    ) : WidgetParam(id, label, visibleWhen) {
        override val defaultValue: WidgetValue get() = WidgetValue.Text(default)
    }

    class Color(
        id: String,
        label: WidgetLabel,
        val default: ElementColorModel,
        val allowGradient: Boolean = true,
        val allowOpacity: Boolean = false,
    ) : WidgetParam(id, label) {
        override val defaultValue: WidgetValue get() = WidgetValue.Color(default)
    }

    /**
     * A Choice value holds an option key, and accepts requires that key to equal one of the keys
     * in options.
     */
    class Choice(
        id: String,
        label: WidgetLabel,
        val options: List<Option>,
        val default: String,
    ) : WidgetParam(id, label) {
        class Option(val key: String, val label: WidgetLabel)
        override val defaultValue: WidgetValue get() = WidgetValue.Choice(default)
    }

    class Icon(
        id: String,
        label: WidgetLabel,
        val icons: List<WidgetAppIcon>,
        val default: WidgetAppIcon,
    ) : WidgetParam(id, label) {
        /**
         * Icon reuses WidgetValue.Choice and stores the icon id, so accepts matches the key
         * against the ids in icons.
         */
        override val defaultValue: WidgetValue get() = WidgetValue.Choice(default.id)
    }

    class Date(id: String, label: WidgetLabel = WidgetLabel.DATE) : WidgetParam(id, label) {
        /**
         * Because this is a getter, WidgetClock is asked again on each read, so the default
         * follows the current day rather than the day the param was built.
         */
        override val defaultValue: WidgetValue get() = WidgetValue.Date(WidgetClock.todayEpochDay())
    }

    class Time(id: String, label: WidgetLabel = WidgetLabel.TIME) : WidgetParam(id, label) {
        /**
         * As with Date, the current minute is read each time the default is requested.
         */
        override val defaultValue: WidgetValue get() = WidgetValue.Time(WidgetClock.nowMinuteOfDay())
    }

    class Bool(id: String, label: WidgetLabel, val default: Boolean) : WidgetParam(id, label) {
        override val defaultValue: WidgetValue get() = WidgetValue.Bool(default)
    }

    /**
     * The range is inclusive at both ends; with the default 0f..1f, 1.0 is accepted, while 1.2 is
     * rejected and resolve replaces it with default.
     */
    class Fraction(
        id: String,
        label: WidgetLabel,
        val default: Float,
        val range: ClosedFloatingPointRange<Float> = 0f..1f,
    ) : WidgetParam(id, label) {
        override val defaultValue: WidgetValue get() = WidgetValue.Fraction(default)
    }
}
