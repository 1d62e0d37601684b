package com.garlero.watermarkeditor

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.garlero.watermarkeditor.ui.WatermarkSavedScreen
import com.garlero.watermarkeditor.ui.WatermarksVM
import com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM
import com.garlero.watermarkeditor.ui.editor.WatermarkEditorScreen
import com.garlero.watermarkeditor.ui.icons.WatermarkIconsScreen
import com.garlero.watermarkeditor.ui.icons.WatermarkIconsVM
import com.ixnerex.commonandroid.compose.LocalNavController
import com.ixnerex.fontly.FontsVM
import com.ixnerex.localize.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

@Composable
fun rememberWatermarkEditor(): WatermarkEditor {
    val navController = LocalNavController.current
    val ownerView = LocalView.current
    // The owner comes from the hosting view, not the back stack entry, so this callback view model
    // is the same instance the editor and saved-list destinations get. checkNotNull throws if the
    // view tree has no owner.
    val owner = checkNotNull(ViewTreeViewModelStoreOwner.get(ownerView))
    val vm = hiltViewModel<WatermarkEditorCallbackVM>(owner)
    return WatermarkEditor(vm, navController)
}

@SuppressLint("UnusedContentLambdaTargetStateParameter")
fun NavGraphBuilder.addWatermarkEditorDestination(navController: NavController) {

    composable<WatermarkEditorRoute> { backStackEntry ->
        val context = LocalContext.current
        val ownerView = LocalView.current
        // Scoped to the view tree owner so the callback view model outlives this destination and
        // is shared with rememberWatermarkEditor.
        val owner = checkNotNull(ViewTreeViewModelStoreOwner.get(ownerView))
        val callbackVM = hiltViewModel<WatermarkEditorCallbackVM>(owner)
        val vm = hiltViewModel<WaterMarkEditorVM>()
        val fontsVM = hiltViewModel<FontsVM>()
        val watermarksVM = hiltViewModel<WatermarksVM>()
        val route = backStackEntry.toRoute<WatermarkEditorRoute>()
        LaunchedEffect(vm) {
            // createNew takes priority: when it is true, id is not used for loading, even if
            // present.
            if (route.createNew)
                vm.newEmptyWatermark()
            else  {
                if (route.id != null) {
                    // Only the first emission of the list is searched. If it lacks the id, nothing
                    // is loaded.
                    watermarksVM.watermarks.firstOrNull()?.firstOrNull { it.id == route.id }
                        ?.let { w ->
                            w.template?.let { template ->
                                withContext(Dispatchers.Default) {
                                    vm.loadTemplate(template, w.element)
                                }
                            }
                        }
                } else callbackVM.selectedWatermark?.let { vm.loadTemplateElementAsWatermark(it) }
            }
        }

        val state = vm.present()
        LaunchedEffect(Unit) {
            val savedStateHandle = backStackEntry.savedStateHandle
            // The icon picker writes this key into this entry's saved state before popping back,
            // which emits here.
            savedStateHandle.getStateFlow<Int?>(KEY_ICON_RES_ID, null).collectLatest { iconResId ->
                iconResId?.let {
                    state.onAddIcon(iconResId)
                }
            }
            val avatar = savedStateHandle.get<Uri>(KEY_AVATAR_URI)
            avatar?.let { uri ->
                delay(500)
                state.onAddAvatar(uri, context)
            }
            savedStateHandle[KEY_AVATAR_URI] = null
            state.isIncomplete = false
            state.isGoPreview = false
        }

        LaunchedEffect(Unit) {
            vm.isCompleting.collectLatest { value ->
                if (value) {
                    // A save flow that has no id opens the saved list instead of returning a
                    // result.
                    if (route.save && route.id.isNullOrEmpty()) {
                        navController.navigate(WatermarkSavedRoute)
                    } else {
                        if (route.id.isNullOrEmpty()) {
                            // A new watermark with no id is reported through the shared callback
                            // view model.
                            callbackVM.trigger()
                        } else {
                            callbackVM.selectedWatermark?.let {
                                vm.loadTemplateElementAsWatermark(it)
                                // This updates the stored watermark whose id matches the route,
                                // exporting with the bitmap held by the callback view model.
                                watermarksVM.watermarks.firstOrNull()
                                    ?.find { it.id == route.id }?.let {
                                        watermarksVM.updateExistingWatermark(it.elementId) {
                                            vm.export(bitmap = callbackVM.takeBitmap())
                                        }
                                    }
                            }
                        }
                        // Both non-save branches end by popping the editor.
                        navController.navigateUp()
                    }

                }
            }
        }

        WatermarkEditorScreen(
            state,
            vm,
            fontsVM::selectFont,
            onAddIcon = {
                navController.navigate(WatermarkIconsRoute)
            }
        )
    }

    composable<WatermarkIconsRoute> {
        val vm = hiltViewModel<WatermarkIconsVM>()
        val icons = vm.watermarkIcons
        WatermarkIconsScreen(
            icons = icons,
            onClose = {
                navController.navigateUp()
            },
            onIconSelect = { icon ->
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    KEY_ICON_RES_ID,
                    icon.resId
                )
                navController.navigateUp()
            },
        )
    }

    composable<WatermarkSavedRoute> {
        val ownerView = LocalView.current
        val owner = checkNotNull(ViewTreeViewModelStoreOwner.get(ownerView))
        val callbackVM = hiltViewModel<WatermarkEditorCallbackVM>(owner)
        Scaffold(
            topBar = {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = {
                            navController.navigateUp()
                        },
                        content = {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = null,
                            )
                        }
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.my_watermarks),
                        modifier = Modifier.weight(1.0f),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            content = { padding ->
                WatermarkSavedScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    isCreatable = true,
                    onWatermarkSelected = { selected ->
                        selected.element?.let {
                            callbackVM.onSelectedWatermark.invoke(it)
                        }
                        navController.navigateUp()
                    },
                    onEditTap = { id ->
                        navController.navigate(
                            WatermarkEditorRoute(
                                createNew = true,
                                id = id,
                            )
                        )
                    },
                    onCreateNew = {
                        navController.navigate(
                            WatermarkEditorRoute(
                                save = true,
                            )
                        )
                    }
                )
            }
        )
    }
}

/**
 * Every field has a default, so the route can be built with only the flags a caller needs.
 */
@Serializable
data class WatermarkEditorRoute(
    val save: Boolean = false,
    val createNew: Boolean = false,
    val id: String? = null,
)

@Serializable
data object WatermarkIconsRoute

/**
 * The picker and the editor must use this same key to pass the selected icon's resource id.
 */
private const val KEY_ICON_RES_ID = "iconResId"
@Serializable
data object WatermarkSavedRoute
