/*
 * Connects callers to the picker screen through one SelectMediaVM. rememberMediaChooser and the
 * registered destination both take the view model from the hosting view's ViewModelStoreOwner, not
 * from the navigation back stack entry. Because of this, the request the caller stores is the one
 * the destination reads. The destination then closes itself and either delivers the chosen
 * resources or reports a cancellation through the view model.
 */
@file:JvmName("ChooserMediaKt")

package com.garlero.choosemedia.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.ixnerex.commonandroid.compose.LocalNavController

private const val SELECT_ROUTE = "Reely.ChooseMedia.route"

@Composable
fun rememberMediaChooser(): ChooserMedia {
    val navController = LocalNavController.current
    val view = LocalView.current
    // checkNotNull throws IllegalStateException if the view tree has no ViewModelStoreOwner.
    val viewModelStoreOwner =
        checkNotNull(view.findViewTreeViewModelStoreOwner())
    val vm: SelectMediaVM = hiltViewModel(viewModelStoreOwner)
    return ChooserMedia(vm, navController)
}

private fun leaveMediaPicker(navController: NavController) {
    // The inclusive pop also removes the picker entry itself, which returns control to the screen
    // that opened it.
    navController.popBackStack(SELECT_ROUTE, inclusive = true)
}

fun NavGraphBuilder.addSelectMediaResourceDestination(
    navController: NavController,
    snackbarHostState: SnackbarHostState
) {
    composable(SELECT_ROUTE) {
        Box(Modifier, contentAlignment = Alignment.TopStart) {
            val view = LocalView.current
            val viewModelStoreOwner = checkNotNull(view.findViewTreeViewModelStoreOwner())
            val vm: SelectMediaVM = hiltViewModel(viewModelStoreOwner)
            // The handler is active only while the picker is the current destination. Otherwise it
            // would catch back presses meant for other screens.
            BackHandler(
                enabled = navController.currentDestination?.route == SELECT_ROUTE,
            ) {
                leaveMediaPicker(navController)
                vm.cancelRequest()
            }
            ChooseMediaScreen(
                modes = vm.modes,
                onResourceSelected = { resources: List<MediaResource> ->
                    leaveMediaPicker(navController)
                    if (vm.count > 1) {
                        vm.deliverResource(MediaResource.ListResource(resources))
                    } else {
                        // getOrNull returns null on an empty list instead of throwing.
                        val firstResource = resources.getOrNull(0)
                        if (firstResource != null) {
                            vm.deliverResource(firstResource)
                        } else {
                            // Пустой выбор считаем отменой.
                            vm.cancelRequest()
                        }
                    }
                },
                onGoBack = {
                    leaveMediaPicker(navController)
                    vm.cancelRequest()
                },
                downloadWebImages = vm.downloadImages,
                tabs = vm.types,
                itemsCount = vm.count,
                strictCount = vm.strictCount,
                snackbarHostState = snackbarHostState
            )
        }
    }
}
