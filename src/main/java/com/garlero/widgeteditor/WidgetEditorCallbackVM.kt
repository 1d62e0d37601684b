package com.garlero.widgeteditor

import androidx.lifecycle.ViewModel

import com.garlero.engine.scene.widget.WidgetStageElement

import javax.inject.Inject

/** Transient carrier for the inputs a host stashes before opening the widget editor
 *  (it is not a screen VM). [consume] resets them on exit. */
class WidgetEditorCallbackVM @Inject constructor(
    /** Loads the user's custom fonts; preloaded on every editor open. */
    internal val widgetFonts: WidgetFontsLoader,
) : ViewModel() {
    /** The widget being edited; null between editor sessions. */
    internal var input: WidgetStageElement? = null

    /** Callback invoked with the resulting widget; stashed by [WidgetEditor]. */
    internal var onReady: (WidgetStageElement) -> Unit = {}

    /** Cancel callback; stashed by [WidgetEditor], see [WidgetEditor.edit] / [WidgetEditor.openNew]. */
    internal var onCancel: () -> Unit = {}

    /**
     * Returns to the between-sessions state, so one session's callbacks can never fire in the next
     * and the captured lambdas are released.
     */
    internal fun consume() {
        input = null
        onReady = {}
        onCancel = {}
    }
}
