package com.garlero.widgeteditor

import android.content.res.Resources

import androidx.navigation.NavController

import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.scene.widget.WidgetType

/**
 * The entry point used to open the widget editor. On create it builds a
 * [WidgetStageElement] prefilled with localized defaults; on edit it opens a copy of the
 * widget. It stashes the input and callbacks into [WidgetEditorCallbackVM] and navigates,
 * so a caller needs only one call:
 *
 * ```
 * widgetEditor.openNewOnStage(type, stage)               // append at the current size
 * widgetEditor.edit(element) { updated -> replace(updated) }
 * ```
 *
 * The [WidgetFontsLoader] is preloaded on every open.
 */
class WidgetEditor(
    private val vm: WidgetEditorCallbackVM,
    private val navController: NavController,
    private val resources: Resources,
) {

    /**
     * Open the editor to create a [type] widget; [onReady] receives the assembled
     * element (fit it / add it however you need).
     */
    fun openNew(
        type: WidgetType,
        onCancel: () -> Unit = {},
        onReady: (WidgetStageElement) -> Unit,
    ) = open(
        WidgetStageElement(type, params = WidgetDefaults.localized(resources, type)),
        onCancel,
        onReady,
    )

    /** Create [type] fitted to the stage's viewport width and append it to [stage]. */
    fun openNewOnStage(type: WidgetType, stage: Stage, onCancel: () -> Unit = {}) =
        openNew(type, onCancel) { built ->
            built.fitToStageWidth(stage.viewPortWidth)
            // Fitted before it is added, so the element joins the stage at the viewport width.
            stage.addElement(built)
        }

    /**
     * Open the editor on a copy of [widget] for editing.
     */
    fun edit(
        widget: WidgetStageElement,
        onCancel: () -> Unit = {},
        onReady: (WidgetStageElement) -> Unit,
    ) = open(widget.copy(), onCancel, onReady)

    /**
     * All of the stashing happens before navigate, so the editor destination finds input and
     * callbacks already set when it opens. A later open overwrites whatever an earlier one stored.
     */
    private fun open(
        initial: WidgetStageElement,
        onCancel: () -> Unit,
        onReady: (WidgetStageElement) -> Unit,
    ) {
        vm.widgetFonts.preload()
        // For edit this is widget.copy(), so the editor works on that object rather than the
        // caller's.
        vm.input = initial
        vm.onReady = onReady
        vm.onCancel = onCancel
        navController.navigate(WidgetEditorRoute)
    }
}
