/*
 * Sets up the watermark editor flow. A caller sets up results and navigation through
 * WatermarkEditor, and a NavGraphBuilder extension registers the editor, icon-picker and
 * saved-list destinations. WatermarkEditor stores callbacks and a starting composition in
 * WatermarkEditorCallbackVM before it navigates. That view model is resolved against the hosting
 * view's ViewModelStoreOwner, so each destination that resolves it the same way reads the same
 * instance. The editor destination picks how to initialize from its route flags. It gets results
 * back from the icon picker through its own back stack entry's savedStateHandle. When the editor
 * view model emits an effect, the destination saves, updates or reports the element, or cancels,
 * and then leaves the screen.
 */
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
import androidx.lifecycle.findViewTreeViewModelStoreOwner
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity

/**
 * Each method writes whatever state the destination will read into the shared view model first,
 * and only then navigates.
 */
class WatermarkEditor( private val vm: WatermarkEditorCallbackVM,
                       private val navController: NavController) {
    /**
     * Navigates with an all-default route, so the destination takes its last branch and calls
     * initWith with compositionElement. When composition is null, that value is null and initWith
     * is skipped.
     */
    fun openWatermarkEditor(
        composition: BasicStageElement? = null,
        onCancel: () -> Unit = {},
        onWatermarkReady: (BasicStageElement) -> Unit
    ) {
        // Wrap a plain element into a composition anchored at the origin
        val compositionTransformed = composition as? CompositionElement
            ?: composition?.let {
                // Example: an element whose transformed bounds are left 10, top 20, width 100,
                // height 50 gives a composition built from 0, 0, 100, 50. The element is then
                // translated by (-10, -20).
                val rect = RectF()
                it.getBoundsTransformed(rect)
                val composition = CompositionElement(0f, 0f, rect.width(), rect.height())
                it.translate(-rect.left, -rect.top)
                composition.addElement(it)
                composition
            }

        // These must be set before navigate, because the destination reads them when its effects
        // run.
        vm.onWatermarkReady = onWatermarkReady
        vm.onCancel = onCancel
        vm.compositionElement = compositionTransformed
        navController.navigate(WatermarkEditorRoute())
    }

    /**
     * The destination calls initWith() with no arguments. On ElementIsReady it saves a new
     * watermark and does not call onWatermarkReady.
     */
    fun createNewWatermark(){
        vm.compositionElement = null
        navController.navigate(WatermarkEditorRoute(createNew = true))
    }

    /**
     * The destination loads the stored watermark with this id. On ElementIsReady it updates that
     * watermark in place.
     */
    fun updateWatermark(watermarkId: String){
        navController.navigate(WatermarkEditorRoute(save = true, id = watermarkId))
    }

    /**
     * The saved list calls onWatermarkReady only for an entry whose element is non-null. It
     * navigates up either way.
     */
    fun selectSavedWatermark(
        onCancel: () -> Unit = {},
        onWatermarkReady: (BasicStageElementJsonEntity) -> Unit){
        vm.onSelectedWatermark = onWatermarkReady
        vm.onCancel = onCancel
        navController.navigate(WatermarkSavedRoute)
    }
}

/**
 * The view model comes from the owner found via LocalView, not from the nav back stack entry, so
 * it is the same one the destinations resolve. checkNotNull throws IllegalStateException if the
 * view has no owner.
 */
@Composable
fun rememberWatermarkEditor(): WatermarkEditor {
    val navController = LocalNavController.current
    val ownerView = LocalView.current
    val owner = checkNotNull(ownerView.findViewTreeViewModelStoreOwner())
    val vm = hiltViewModel<WatermarkEditorCallbackVM>(owner)
    return WatermarkEditor(vm, navController)
}

@SuppressLint("UnusedContentLambdaTargetStateParameter")
fun NavGraphBuilder.addWatermarkEditorDestination(navController: NavController) {

    // The editor destination. Its route flags decide both how the editor starts and what happens
    // to the finished element.
    composable<WatermarkEditorRoute> { backStackEntry ->
        val context = LocalContext.current
        val ownerView = LocalView.current
        val owner = checkNotNull(ownerView.findViewTreeViewModelStoreOwner())
        val callbackVM = hiltViewModel<WatermarkEditorCallbackVM>(owner)
        val vm = hiltViewModel<WaterMarkEditorVM>()
        val fontsVM = hiltViewModel<FontsVM>()
        val watermarksVM = hiltViewModel<WatermarksVM>()
        val route = backStackEntry.toRoute<WatermarkEditorRoute>()
        // How the editor starts: createNew calls initWith(). An id loads the matching stored
        // watermark on Dispatchers.Default. save without an id calls initWith(). Otherwise it uses
        // the callback composition. If the id is not found, or its element is null, nothing is
        // loaded.
        LaunchedEffect(vm) {
            if (route.createNew)
                vm.initWith()
            else  {
                if (route.id != null) {
                    // firstOrNull takes only the first emission of the watermarks flow, as a
                    // one-time snapshot.
                    watermarksVM.getAllWatermarks().firstOrNull()?.firstOrNull { it.id == route.id }
                        ?.let { w ->
                            w.element?.let { template ->
                                withContext(Dispatchers.Default) {
                                    vm.loadTemplate(template)
                                }
                            }
                        }
                } else if (route.save) vm.initWith()
                else callbackVM.compositionElement?.let { vm.initWith(it) }
            }
        }

        val state = vm.present()
        // Reads results that other screens left in this entry's savedStateHandle.
        LaunchedEffect(Unit) {
            val savedStateHandle = backStackEntry.savedStateHandle
            launch {
                // The icon picker writes into its previousBackStackEntry, which is this entry, so
                // the collector here picks up the chosen resId.
                savedStateHandle.getStateFlow<Int?>(KEY_ICON_RES_ID, null).collectLatest { iconResId ->
                    iconResId?.let {
                        state.onAddIcon(iconResId)
                        // Cleared so that coming back from another screen does not add it again.
                        savedStateHandle[KEY_ICON_RES_ID] = null
                    }
                }
            }
            // The avatar URI is read once when the effect starts, not observed. If it is present,
            // it is added after a 500 ms delay.
            val avatar = savedStateHandle.get<Uri>(KEY_AVATAR_URI)
            avatar?.let { uri ->
                delay(500)
                state.onAddAvatar(uri, context)
            }
            // Cleared whether or not a URI was present, so a later launch of this effect does not
            // add it again.
            savedStateHandle[KEY_AVATAR_URI] = null
        }

        LaunchedEffect(Unit) {
            // Example: with save=true and id="a", ElementIsReady updates watermark "a" and
            // navigates up. With all flags at default, it calls callbackVM.onWatermarkReady. Any
            // other effect cancels.
            vm.effects.collectLatest { effect ->
                if (effect is WaterMarkEditorVM.WaterMarkEditorEffect.ElementIsReady) {
                    // A save flow that has no id saves a new watermark and opens the saved list
                    // in place of the one it was started from.
                    if (route.save && route.id.isNullOrEmpty()) {
                        watermarksVM.saveWatermark(vm.export(effect.element))
                        navController.navigate(WatermarkSavedRoute) {
                            // Pops up to and including the existing saved-list entry, which also
                            // removes this editor, before pushing a fresh saved list.
                            popUpTo<WatermarkSavedRoute> { inclusive = true }
                        }
                    } else {
                        if (route.id.isNullOrEmpty()) {
                            // A new watermark is saved; an edited composition is reported through
                            // the shared callback view model.
                            if (route.createNew) watermarksVM.saveWatermark(vm.export(effect.element))
                            else callbackVM.onWatermarkReady(effect.element)
                        } else {
                            // This updates the stored watermark whose id matches the route.
                            watermarksVM.getAllWatermarks().firstOrNull()
                                ?.find { it.id == route.id }?.let {
                                    watermarksVM.updateWatermark(it.id, vm.export(effect.element))
                                }
                        }
                        navController.navigateUp()
                    }

                } else {
                    // Every effect other than ElementIsReady is handled as a cancel: the stored
                    // onCancel runs, then the screen navigates up.
                    callbackVM.onCancel()
                    navController.navigateUp()
                }
            }
        }

        WatermarkEditorScreen(
            state,
            vm,
            fontsVM::getDefaultFontFile,
            onOpenIcons = {
                navController.navigate(WatermarkIconsRoute)
            }
        )
    }

    // The icon picker returns its choice only through savedStateHandle, not through a callback.
    composable<WatermarkIconsRoute> {
        val vm = hiltViewModel<WatermarkIconsVM>()
        val icons = vm.watermarkIcons
        WatermarkIconsScreen(
            icons = icons,
            onClose = {
                navController.navigateUp()
            },
            onSelected = { icon ->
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
        val owner = checkNotNull(ownerView.findViewTreeViewModelStoreOwner())
        // This is the same shared instance that selectSavedWatermark filled with
        // onSelectedWatermark.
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
                    // Closing navigates up without calling callbackVM.onCancel.
                    IconButton(
                        onClick = {
                            navController.navigateUp()
                        },
                        content = {
                            Icon(
                                painter = painterResource(com.garlero.resources.R.drawable.ic_close),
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
                    addCreateItem = true,
                    onWatermarkSelected = { selected ->
                        selected.element?.let {
                            // Runs the callback stored by selectSavedWatermark. Entries without an
                            // element are skipped.
                            callbackVM.onSelectedWatermark.invoke(it)
                        }
                        navController.navigateUp()
                    },
                    onUpdateWatermark = { id ->
                        navController.navigate(
                            WatermarkEditorRoute(
                                save = true,
                                id = id,
                            )
                        )
                    },
                    onCreateWatermark = {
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
 * save and createNew select the editor's start and finish paths. id is set only for editing a
 * stored watermark.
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
 * Keys shared by the writer and the reader of savedStateHandle results. The icon key is written by
 * the picker and read by the editor.
 */
private const val KEY_ICON_RES_ID = "iconResId"
private const val KEY_AVATAR_URI = "avatarUri"
@Serializable
data object WatermarkSavedRoute
