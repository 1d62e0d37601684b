package com.garlero.widgeteditor

import kotlinx.serialization.Serializable

/**
 * Navigation route for the widget editor screen.
 */
@Serializable
object WidgetEditorRoute
