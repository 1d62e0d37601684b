/*
 * Runs a two-screen sticker picker inside the app's navigation graph and returns the result
 * through callbacks. selectSticker stores the callbacks on the shared SelectStickerVM before
 * navigating to the categories screen, so they are in place when either screen uses them. Picking
 * a category opens the sticker list for its id. Picking a sticker calls onStickerReady and removes
 * both screens. Closing the categories screen calls onCancel. Every use fetches the VM from the
 * hosting view's store owner, so all of them get the same instance.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.garlero.engine.scene.ElementColorModel
import com.ixnerex.commonandroid.compose.LocalNavController

class StickerChooser(
    private val vm: SelectStickerVM,
    private val navController: NavController
) {
    fun selectSticker(
        onCancel: () -> Unit = {},
        onStickerReady: (stickerResId: Int, tintColor: ElementColorModel) -> Unit
    ) {
        vm.onStickerReady = onStickerReady
        vm.onCancel = onCancel
        navController.navigate(categoriesRoute)
    }
}

@Composable
fun rememberStickerChooser(): StickerChooser {
    val navController = LocalNavController.current
    // The VM is scoped to the view's store owner so the chooser and the sticker list share it
    val owner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
    return StickerChooser(hiltViewModel<SelectStickerVM>(owner), navController)
}

private const val categoriesRoute = "select_sticker.categories"
/**
 * The {categoryId} placeholder is filled by getStickerListRoute and read back as an Int by the
 * argument declared below.
 */
private const val stickersRoute = "select_sticker.stickers/{categoryId}"

private fun getStickerListRoute(categoryId: Int) = "select_sticker.stickers/$categoryId"

fun NavGraphBuilder.addSelectStickerDestination(navController: NavController) {
    composable(categoriesRoute) {
        val vm = hiltViewModel<SelectStickerVM>(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
        StickersCategory(
            onClose = {
                vm.onCancel()
                navController.navigateUp()
            },
            onTemplateSelected = { category ->
                navController.navigate(getStickerListRoute(category.id))
            }
        )
    }
    composable(
        route = stickersRoute,
        arguments = listOf(navArgument(name = "categoryId") { type = NavType.IntType })
    ) { navBackStackEntry ->
        val categoryId = navBackStackEntry.arguments?.getInt("categoryId") ?: 0
        val owner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
        val vm = hiltViewModel<SelectStickerVM>(owner)

        Box(contentAlignment = Alignment.TopStart) {
            StaticStickerList(
                categoryId = categoryId,
                onStickerSelected = { sticker ->
                    vm.onStickerReady(sticker.id, sticker.color)
                    navController.popBackStack(categoriesRoute, true)
                },
                onClose = {
                    navController.popBackStack()
                }
            )
        }
    }
}
