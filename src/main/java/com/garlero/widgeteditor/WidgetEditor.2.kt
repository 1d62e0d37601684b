package com.garlero.widgeteditor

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
import com.garlero.widgeteditor.ui.editor.WidgetEditorScreen
import com.garlero.widgeteditor.ui.editor.WidgetEditorVM
import com.ixnerex.commonandroid.compose.LocalNavController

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
