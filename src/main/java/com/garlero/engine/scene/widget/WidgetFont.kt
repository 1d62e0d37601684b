package com.garlero.engine.scene.widget

/**
 * Font ids the widgets resolve, as plain integers.
 */
enum class WidgetFont(
    val fontId: Int,
) {
    // Plain font for message bodies.
    MESSAGE(156),

    // Uppercase location line.
    LOCATION_UPPERCASE(297),
}
