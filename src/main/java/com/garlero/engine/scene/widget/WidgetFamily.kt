package com.garlero.engine.scene.widget

/**
 * The widget types the shared layer models.
 */
enum class WidgetFamily {
    /**
     * Ordinals follow this order, so inserting an entry shifts every ordinal after it.
     */
    PILL,
    CALENDAR,
    FLIP_CLOCK,
    PUSH,
    QUESTION,
    ALERT,
    NOTES,
    SURVEY,
    CALENDAR_NOTE,
    CALENDAR_DATE,
}
