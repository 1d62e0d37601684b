package com.garlero.widgeteditor

import android.content.res.Resources
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.widgeteditor.ui.editor.WidgetEditorScreen
import com.garlero.widgeteditor.ui.editor.WidgetEditorVM
import com.ixnerex.commonandroid.compose.LocalNavController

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

/**
 * Remembers a [WidgetEditor] bound to the current nav controller and to the callback ViewModel
 * scoped to the hosting view's ViewModelStoreOwner, which the editor destination shares.
 */
@Composable
fun rememberWidgetEditor(): WidgetEditor {
    val navController = LocalNavController.current
    val view = LocalView.current
    // Throws IllegalStateException when the view has no ViewModelStoreOwner. The destination
    // resolves the same owner, so both sides share one callback ViewModel.
    val viewModelStoreOwner = checkNotNull(view.findViewTreeViewModelStoreOwner())
    val callbackViewModel = hiltViewModel<WidgetEditorCallbackVM>(viewModelStoreOwner = viewModelStoreOwner)
    val resources = LocalContext.current.resources
    return remember(navController, callbackViewModel) {
        WidgetEditor(callbackViewModel, navController, resources)
    }
}

/**
 * Registers the widget editor destination and its back handling.
 */
fun NavGraphBuilder.addWidgetEditorDestination(
    navController: NavController
) {
    composable<WidgetEditorRoute> {
        val view = LocalView.current
        // Taken from the view tree owner, not the back stack entry, so this is the instance the
        // caller gave the input to.
        val callbackViewModel = checkNotNull(view.findViewTreeViewModelStoreOwner())
            .let { hiltViewModel<WidgetEditorCallbackVM>(viewModelStoreOwner = it) }

        val vm = hiltViewModel<WidgetEditorVM>()

        // Keyed on vm, so it runs once per editor ViewModel. With no pending input, the screen
        // closes instead of opening empty.
        LaunchedEffect(vm) {
            val input = callbackViewModel.input
            if (input == null) {
                navController.navigateUp()
            } else {
                vm.open(input)
            }
        }

        val cancelAndBack: () -> Unit = {
            callbackViewModel.onCancel()
            callbackViewModel.consume()
            navController.navigateUp()
        }

        BackHandler(onBack = cancelAndBack)

        // If result() is null, neither onReady nor onCancel fires, but the input is still consumed
        // and the screen closes.
        WidgetEditorScreen(
            vm = vm,
            onBack = cancelAndBack,
            onDone = {
                vm.result()?.let { result ->
                    callbackViewModel.onReady(result)
                }
                callbackViewModel.consume()
                navController.navigateUp()
            }
        )
    }
}
