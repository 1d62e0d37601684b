/*
 * Wires the crop screen into Compose navigation and hands data over through a shared view model.
 * rememberImageCropper builds an ImageCropper that stores the inputs in CropImgVM and navigates to
 * imageCropRoute. The composable for that route reads them back from CropImgVM. Both sides look up
 * the view model through the view's ViewModelStoreOwner, so they resolve the same instance. The
 * NavController comes from NavigationControllerForImageCropper; while it is null, cropping never
 * navigates.
 */
package com.garlero.imagecrop.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.garlero.imagecrop.CropImageScreen
import com.garlero.imagecrop.ImageCropMatrixResultListener

internal const val imageCropRoute = "imageCropFeatureScreen"

val NavigationControllerForImageCropper: ProvidableCompositionLocal<NavController?> =
    staticCompositionLocalOf {
        null
    }

@Composable
fun rememberImageCropper(): ImageCropper {
    val navController = NavigationControllerForImageCropper.current
    // checkNotNull throws if the hosting view has no ViewModelStoreOwner.
    val vm: CropImgVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
    return ImageCropper(vm, navController)
}

fun NavGraphBuilder.addImageCropNavigation(navController: NavHostController) {
    composable(imageCropRoute) {
        val vm: CropImgVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
        val bmp = vm.bitmap

        // If the route opens with no bitmap stored, for example without a prior cropImage call,
        // nothing is drawn.
        if (bmp != null) {
            CropImageScreen(
                bitmap = bmp,
                rect = vm.rect,
                matrix = vm.matrix,
                backClick = { navController.navigateUp() },
                resultListener = ImageCropMatrixResultListener { m, r, o ->
                    navController.navigateUp()
                    vm.onMatrixReady.onResult(m, r, o)
                })
        }
    }
}
