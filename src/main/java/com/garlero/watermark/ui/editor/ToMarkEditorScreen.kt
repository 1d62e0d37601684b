/*
 * Hosts the watermark editor: ToMarkEditorScreen connects the view models, exit and back handling,
 * the collection of view-model effects and the rendering overlay. ToMarkEditorScreenContent places
 * a Scaffold inside TextEditorContent and picks the top bar and bottom panel from three modes:
 * doodling, a selected stage element, or the add-element panel with its tabs. TomarkEditorTopBar
 * holds the back button, an optional mute toggle and the transform button. User actions become
 * ToMarkEditorVM.EditorEvent values sent through state.eventSink. Effects from vm.effects come
 * back to this screen as picker, editor and result callbacks. Label editing shares state: the text
 * editor gets a copy of the label, and vm.targetLabel is set to the original.
 */
package com.garlero.watermark.ui.editor

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.garlero.chooselogo.compose.rememberLogoChooser
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.editorvm.BasicEditorAction
import com.garlero.elementsedit.collage.CollageLibraryContent
import com.garlero.elementsedit.doodle.DoodleControls
import com.garlero.elementsedit.frames.AddFrameSheetContent
import com.garlero.elementsedit.shapes.AddShapeSheetContent
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageElementEventListener
import com.garlero.engine.scene.text.StageLabel
import com.garlero.staticsticker.ui.rememberStickerChooser
import com.garlero.textedit.TextEditorContent
import com.garlero.watermark.WatermarkList
import com.garlero.watermark.iconRes
import com.garlero.watermark.ui.TomarkProgressScreen
import com.garlero.watermark.ui.main.projects.TomarkProjectsVM
import com.garlero.watermark.ui.main.templates.ToMarkTemplate
import com.garlero.watermark.ui.main.templates.ToMarkTemplateVM
import com.garlero.watermark.ui.utils.tomarkGradientBackground
import com.garlero.watermarkeditor.rememberWatermarkEditor
import com.garlero.widgeteditor.rememberWidgetEditor
import com.garlero.widgeteditor.ui.AddWidgetsSheetContent
import com.ixnerex.commonandroid.compose.clickableCustom
import com.ixnerex.commonandroid.ui.ExitEditorDialog
import com.ixnerex.commonandroid.ui.LoadingType
import com.ixnerex.commonandroid.ui.bottomsheet.m3.LocalBottomSheetDataM3
import com.ixnerex.commonandroid.ui.bottomsheet.m3.hideDialog
import com.ixnerex.commonandroid.ui.bottomsheet.m3.show
import com.ixnerex.commonandroid.ui.components.conditional
import com.ixnerex.fontly.FontsVM
import java.io.File
import kotlinx.coroutines.launch

/**
 * Fixed height shared by the doodle controls and the add-element panel, so switching between those
 * two keeps the bottom area the same size. TargetElementControl has no fixed height, so moving to
 * or from it changes the height, and animateContentSize animates that change.
 */
private val EditorPanelHeight = 220.dp
/**
 * A 200 ms tween for the bottom panel column's animateContentSize. It runs when the panel changes
 * height, for example from the 220 dp add panel to the target-element controls.
 */
private val EditorPanelResizeSpec = tween<IntSize>(durationMillis = 200)

/**
 * exitRequested works as a one-shot request from the caller. The caller resets it through
 * onExitRequestConsumed. onResultReady receives the rendered output path and a flag that is true
 * when the result is a video.
 */
@Composable
fun ToMarkEditorScreen(
    onClose: () -> Unit = {},
    onResultReady: (String, Boolean) -> Unit = { _, _ -> },
    exitRequested: Boolean = false,
    onExitRequestConsumed: () -> Unit = {},
) {
    // Four view models are resolved through Hilt. vm owns the stage and the editor state.
    // projectsVm answers whether the project is saved and does the saving. templateVm builds
    // template stages. fontsVm supplies the default font file.
    val vm = hiltViewModel<ToMarkEditorVM>()
    val projectsVm = hiltViewModel<TomarkProjectsVM>()
    val templateVm = hiltViewModel<ToMarkTemplateVM>()
    val fontsVm = hiltViewModel<FontsVM>()
    // The UI state is read again on each recomposition. Its eventSink is the only path from this
    // screen's controls to the view model's event handling.
    val state = vm.present()
    // This chooser only serves the PickMedia effect and EditorEffectCollector. The content
    // composable remembers a separate chooser for its own pickers.
    val media = rememberMediaChooser()
    val editor = rememberWatermarkEditor()
    val scope = rememberCoroutineScope()

    // Set to true by exitEditor when the stage has unsaved changes. ExitEditorDialog reads this
    // state to decide whether it is shown.
    val showExitDialog = remember { mutableStateOf(false) }
    // Shared exit path for the back button, the top bar back arrow and external exit requests. The
    // stage is checked against the saved project inside a coroutine, and then the screen either
    // closes at once or shows the dialog.
    val exitEditor: () -> Unit = {
        scope.launch {
            // unsaved work asks the user before leaving
            if (projectsVm.isProjectSaved(vm.stage.value)) {
                onClose()
            } else {
                showExitDialog.value = true
            }
        }
    }

    // Keyed on the flag, so the effect only runs again when the value changes. The request is
    // consumed before exitEditor runs so the caller can reset it to false. A later change from
    // false to true then triggers a new exit.
    LaunchedEffect(exitRequested) {
        if (exitRequested) {
            onExitRequestConsumed()
            exitEditor()
        }
    }

    // While a render is in progress, back cancels the transform and does not leave the screen.
    // Otherwise back takes the same path as the top bar arrow.
    BackHandler {
        if (state.processingIsInProgress) {
            state.eventSink(ToMarkEditorVM.EditorEvent.CancelTransform)
        } else {
            exitEditor()
        }
    }

    // Keyed on Unit, so one collector runs for as long as this screen stays in composition and
    // handles effects one at a time in order. ResultReady, EditWatermark and PickMedia are handled
    // here. Every other effect is passed to a new EditorEffectCollector built with the same
    // callbacks, media chooser, editor and state.
    LaunchedEffect(Unit) {
        vm.effects.collect { effect ->
            when (effect) {
                is ToMarkEditorVM.EditorEffect.ResultReady -> onResultReady(effect.path, effect.isVideo)
                is ToMarkEditorVM.EditorEffect.EditWatermark -> editor.openWatermarkEditor(effect.watermark) {
                    // The watermark editor's result comes back to the view model as an
                    // UpdateWatermark event.
                    state.eventSink(ToMarkEditorVM.EditorEvent.UpdateWatermark(it))
                }
                is ToMarkEditorVM.EditorEffect.PickMedia -> media.selectResource(
                    galleryMediaMode = SelectGalleryMediaMode.IMAGE,
                ) { resource ->
                    resource.uriResource()?.let {
                        // A picked resource without a URI is dropped, and cancelling the picker
                        // does nothing (the default onCancel).
                        state.eventSink(ToMarkEditorVM.EditorEvent.AddStageMedia(it))
                    }
                }
                else -> EditorEffectCollector(onResultReady, media, editor, state).emit(effect)
            }
        }
    }

    // The first callback closes without saving. The second saves the project and then closes.
    ExitEditorDialog(
        showExitDialog,
        { onClose() },
        {
            // onClose runs only after saveProject has returned inside the coroutine, so the screen
            // does not leave before the save finishes. The project to save comes from
            // vm.getProjectForSaving at the moment of the tap.
            scope.launch {
                projectsVm.saveProject(vm.getProjectForSaving())
                onClose()
            }
        },
    )
    // The content stays composed while rendering and is blurred by 20 dp through the conditional
    // modifier. Its close action is exitEditor, so the unsaved-changes check also applies to the
    // top bar arrow.
    ToMarkEditorScreenContent(
        modifier = Modifier
            .fillMaxSize()
            .conditional(state.processingIsInProgress) {
                blur(20.dp)
            },
        onClose = exitEditor,
        state = state,
        getStage = templateVm::getTemplateStage,
        vm = vm,
        getDefaultFontFile = fontsVm::getDefaultFontFile,
    )
    // Composed only while processingIsInProgress is true. It shows state.processingProgress with
    // the rendering loading type.
    if (state.processingIsInProgress) {
        TomarkProgressScreen(state.processingProgress, LoadingType.RENDERING)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ToMarkEditorScreenContent(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    state: ToMarkEditorVM.UIState,
    getStage: (ToMarkTemplate) -> Stage,
    vm: ToMarkEditorVM,
    getDefaultFontFile: suspend () -> File,
) {
    // The bottom sheet host comes from a composition local. The shape, widget, watermark, frame
    // and collage sheets are all opened with show and closed with hideDialog on this object.
    val bsVm = LocalBottomSheetDataM3.current
    val scope = rememberCoroutineScope()
    val stickersChooser = rememberStickerChooser()
    val logoChooser = rememberLogoChooser()
    val media = rememberMediaChooser()
    val editor = rememberWidgetEditor()
    // The top bar reads this value to pick the transform button's shape and icon. When true, it
    // shows the 36 dp round render button. When false, it shows the 48 by 36 arrow button.
    val hasUndoState = remember {
        derivedStateOf { state.panelsConfig.currentEditorMode.isLast() }
    }
    val stage = state.stage
    // Keyed on the stage instance. When the stage changes, onDispose clears the listener on the
    // stage it was set on, and the new stage gets a new listener.
    DisposableEffect(stage) {
        // An empty collage cell tapped on the stage is filled from the media chooser.
        state.stage.setElementEventListener(MediaCellListener(media))
        onDispose {
            state.stage.setElementEventListener(null)
        }
    }
    // Read once per composition. Both the top bar and the bottom panel branch on these values.
    val doodleActive = state.isDoodleActive
    val doodleState = state.doodleState
    // Remembered so the same lambda is reused while state, bsVm and scope stay the same. It is
    // passed both to TargetElementControl and to the add panel.
    val showShapeSheet = remember(state, bsVm, scope) {
        {
            bsVm.show {
                // The sheet receives the stage directly. Its callback ignores its argument and
                // only closes the sheet.
                AddShapeSheetContent(
                    Modifier
                        .fillMaxWidth()
                        .height(600.dp),
                    state.stage,
                    { _ ->
                        scope.launch { bsVm.hideDialog() }
                    },
                )
            }
        }
    }
    // When a widget type is chosen, the sheet closes first and then the widget editor opens for
    // that type on the current stage.
    val showWidgetSheet = remember(state, bsVm, editor) {
        {
            bsVm.show {
                AddWidgetsSheetContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(600.dp),
                ) { type ->
                    bsVm.hideDialog()
                    editor.openNewOnStage(type, state.stage)
                }
            }
        }
    }
    // Remembered per vm. Text editor actions are wrapped as BasicEditorAction.ElementReady,
    // carrying the label and an optional action id, and sent to the view model.
    val onBasicAction = remember(vm) {
        { label: StageLabel, actionId: Int? ->
            vm.onBasicEditorAction(
                BasicEditorAction.ElementReady(label, actionId)
            )
        }
    }
    // TextEditorContent passes its own view model and visibility state to this lambda. While the
    // text editor is visible, the top bar is replaced by a 90 dp spacer.
    TextEditorContent(
        modifier,
        onBasicAction,
    ) { vmText, textState ->
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                if (textState.visibleState.value) {
                    //empty view for statusbar
                    Spacer(Modifier
                        .fillMaxWidth()
                        .height(90.dp))
                } else {
                    // Doodle top bar: undo and Clear all are enabled only when the doodle has undo
                    // history. Clear all is drawn at 0.38 alpha while it is disabled.
                    if (doodleActive) {
                        val colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.background
                        )
                        TopAppBar(
                            title = {
                                Text(
                                    text = "",
                                )
                            },
                            navigationIcon = {
                                IconButton(
                                    onClick = { doodleState.undo() },
                                    enabled = doodleState.hasUndoState.value,
                                ) {
                                    Icon(
                                        painter = painterResource(com.garlero.resources.R.drawable.ic_undo),
                                        contentDescription = "",
                                    )
                                }
                            },
                            actions = {
                                val isEnabled = doodleState.hasUndoState.value
                                Text(
                                    text = stringResource(com.ixnerex.localize.R.string.clear_all),
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(12.dp))
                                        .clickable(enabled = isEnabled) {
                                            doodleState.clear()
                                        }
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                    color = MaterialTheme.colorScheme.onBackground.copy(
                                        alpha = if (!doodleState.hasUndoState.value) 0.38f else 1f
                                    ),
                                )
                            },
                            colors = colors
                        )
                    } else {
                        // Non-doodle top bar. Its transform action sends the Transform event.
                        TomarkEditorTopBar(
                            hasUndoState.value,
                            onClose,
                            { state.eventSink(ToMarkEditorVM.EditorEvent.Transform) },
                            state = state,
                        )
                    }
                }
            }, content = {
                Column(
                    modifier = Modifier
                        .padding(it)
                ) {
                    // The preview fills the height left after the bottom panel, inset by 16 dp. It
                    // is not composed at all while a render is in progress.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        if (!state.processingIsInProgress) {
                            // When a label on the preview is tapped, the text editor edits a copy
                            // of it, and vm.targetLabel keeps the tapped instance.
                            ToMarkEditorPreview(
                                state,
                                doodleActive,
                                doodleState,
                            ) { label ->
                                vmText.setTarget(label.copy())
                                vm.targetLabel = label
                                textState.show(label)
                            }
                        }
                    }
                    // The bottom panel shows doodle controls, controls for the selected element,
                    // or the add panel with tabs. Its size changes animate from the bottom edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp)
                            .animateContentSize(
                                animationSpec = EditorPanelResizeSpec,
                                alignment = Alignment.BottomCenter,
                            )
                    ) {
                        if (doodleActive) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(EditorPanelHeight)
                            ) {
                                // The first callback finishes the doodle and sends
                                // doodleState.result with StopDoodle. The second clears the
                                // drawing and sends StopDoodle with no bitmap.
                                DoodleControls(
                                    Modifier.padding(bottom = 16.dp),
                                    Arrangement.spacedBy(
                                        16.dp,
                                        Alignment.Bottom,
                                    ),
                                    doodleState,
                                    {
                                        val bitmap = doodleState.result
                                        state.eventSink(
                                            ToMarkEditorVM.EditorEvent.StopDoodle(bitmap)
                                        )
                                    },
                                    {
                                        doodleState.clear()
                                        state.eventSink(
                                            ToMarkEditorVM.EditorEvent.StopDoodle()
                                        )
                                    },
                                )
                            }
                        } else {
                            // Selection is collected from the stage's target flow. A non-null
                            // target replaces the add panel with controls for that element.
                            val targetElementState = state.stage.targetStateFlow.collectAsState()
                            if (targetElementState.value != null) {
                                TargetElementControl(
                                    Modifier.fillMaxWidth(),
                                    vm,
                                    vm.collageLibraryLayouts,
                                    {
                                        // A sticker picked for a selected element is sent as
                                        // EditStageSticker. The add panel instead sends
                                        // AddStageSticker.
                                        stickersChooser.selectSticker { index, colorModel ->
                                            state.eventSink(
                                                ToMarkEditorVM.EditorEvent.EditStageSticker(index, colorModel)
                                            )
                                        }
                                    },
                                    showShapeSheet,
                                    { widget ->
                                        editor.edit(widget) { edited ->
                                            widget.setValues(edited.values)
                                        }
                                    },
                                    { label ->
                                        vmText.setTarget(label.copy())
                                        vm.targetLabel = label
                                        textState.show(label)
                                    },
                                    targetElementState,
                                )
                            } else {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(EditorPanelHeight)
                                ) {
                                    // The callbacks, in order, add text, sticker, logo, watermark,
                                    // shape, frame, collage, widget, start doodling and add an
                                    // image.
                                    ToMarkEditorControl(
                                        Modifier
                                            .fillMaxWidth()
                                            .weight(1f),
                                        state,
                                        getStage,
                                        state.panelsConfig.currentEditorMode,
                                        // add a text label with the default font
                                        { _ ->
                                            scope.launch {
                                                // The default font file is loaded inside the
                                                // coroutine before the label is created. The new
                                                // label is then opened in the text editor as a copy.
                                                val font = getDefaultFontFile()
                                                val label = vm.addLabel(font)
                                                vmText.setTarget(label.copy())
                                                textState.show(label)
                                            }
                                        },
                                        {
                                            stickersChooser.selectSticker { index, colorModel ->
                                                state.eventSink(
                                                    ToMarkEditorVM.EditorEvent.AddStageSticker(index, colorModel)
                                                )
                                            }
                                        },
                                        {
                                            logoChooser.chooseLogo { uri ->
                                                state.eventSink(ToMarkEditorVM.EditorEvent.AddStageMedia(uri))
                                            }
                                        },
                                        {
                                            bsVm.show {
                                                WatermarkList(
                                                    Modifier.padding(top = 16.dp),
                                                    { watermarkType ->
                                                        scope.launch {
                                                            // The sheet is closed before the default font is
                                                            // loaded and the watermark label is created.
                                                            bsVm.hideDialog()
                                                            val font = getDefaultFontFile()
                                                            // The text editor gets a new label in the default font
                                                            // with the chosen type's icon beside it.
                                                            vmText.createWaterMarkAndSetTarget(font, watermarkType.iconRes())
                                                            textState.show()
                                                        }
                                                    },
                                                )
                                            }
                                        },
                                        showShapeSheet,
                                        {
                                            bsVm.show {
                                                AddFrameSheetContent(
                                                    Modifier
                                                        .fillMaxWidth()
                                                        .height(600.dp),
                                                    { frame ->
                                                        bsVm.hideDialog()
                                                        // After a frame is chosen, the sheet closes and an
                                                        // image picker opens. The chosen URI is sent with
                                                        // the frame id. A resource without a URI adds
                                                        // nothing.
                                                        media.selectResource(
                                                            galleryMediaMode = SelectGalleryMediaMode.IMAGE,
                                                        ) { resource ->
                                                            val uri = resource.uriResource()
                                                            if (uri != null) {
                                                                state.eventSink(
                                                                    ToMarkEditorVM.EditorEvent.AddStageMedia(uri, frame.id)
                                                                )
                                                            }
                                                        }
                                                    },
                                                )
                                            }
                                        },
                                        {
                                            bsVm.show {
                                                CollageLibraryContent(
                                                    Modifier
                                                        .fillMaxWidth()
                                                        .height(600.dp),
                                                    vm.collageLibraryLayouts,
                                                    { layout ->
                                                        scope.launch { bsVm.hideDialog() }
                                                        // hideDialog is launched in a coroutine, and the
                                                        // collage is added right away without waiting for
                                                        // the sheet to close.
                                                        vm.addCollageWidgetOnStage(layout)
                                                    },
                                                )
                                            }
                                        },
                                        showWidgetSheet,
                                        {
                                            // Only sends StartDoodle. The doodle top bar and
                                            // controls appear when the state's isDoodleActive
                                            // changes.
                                            state.eventSink(ToMarkEditorVM.EditorEvent.StartDoodle)
                                        },
                                        {
                                            media.selectResource(
                                                galleryMediaMode = SelectGalleryMediaMode.IMAGE,
                                            ) { resource ->
                                                val uri = resource.uriResource()
                                                if (uri != null) {
                                                    state.eventSink(ToMarkEditorVM.EditorEvent.AddStageMedia(uri))
                                                }
                                            }
                                        },
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // A tab tap sends SelectCurrentEditorMode. The current mode
                                    // also drives ToMarkEditorControl and the hasUndoState value
                                    // used by the top bar.
                                    ToMarkEditorTabs(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp),
                                        { mode ->
                                            state.eventSink(
                                                ToMarkEditorVM.EditorEvent.SelectCurrentEditorMode(
                                                    mode
                                                )
                                            )
                                        },
                                        state.panelsConfig.currentEditorMode
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Top bar for the normal editing mode. It holds the back arrow, the mute toggle shown for media
 * with audio, and the gradient transform button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TomarkEditorTopBar(
    hasUndoState: Boolean,
    onClose: () -> Unit,
    onTransform: () -> Unit,
    state: ToMarkEditorVM.UIState,
) {
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.background
    )
    CenterAlignedTopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onClose, modifier = Modifier.padding(8.dp)) {
                Icon(
                    painter = painterResource(com.garlero.resources.R.drawable.ic_arrow_back),
                    contentDescription = "",
                )
            }
        },
        actions = {
            if (state.hasAudio) {
                // The toggle sends the inverse of the current isMuted. For example, when isMuted
                // is false, it sends ChangeMuteState(true).
                IconButton(onClick = {
                    val newState = !state.isMuted
                    state.eventSink(
                        ToMarkEditorVM.EditorEvent.ChangeMuteState(
                            newState
                        )
                    )
                }) {
                    Icon(
                        painter = painterResource(
                            if (state.isMuted) com.garlero.resources.R.drawable.ic_muted
                            else com.garlero.resources.R.drawable.ic_umuted
                        ),
                        contentDescription = "",
                        tint = Color.White
                    )
                }
                Spacer(Modifier.width(8.dp))
            }
            val buttonModifier = Modifier.padding(end = 8.dp)
            val backgroundModifier = (if (hasUndoState) buttonModifier.padding(start = 12.dp) else buttonModifier)
                .clip(RoundedCornerShape(32.dp))
                .tomarkGradientBackground()
            Box(
                modifier = (if (hasUndoState) backgroundModifier.size(36.dp) else backgroundModifier.size(
                    48.dp,
                    36.dp
                )).clickableCustom(onTransform)
            ) {
                // The icon is tinted with the theme background colour over the gradient. It shows
                // the render icon when hasUndoState is true and the right arrow otherwise.
                Icon(
                    painter = painterResource(
                        if (hasUndoState) com.garlero.resources.R.drawable.ic_render
                        else com.garlero.resources.R.drawable.ic_arrow_right
                    ),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center),
                    tint = MaterialTheme.colorScheme.background,
                )
            }
        },
        colors = colors
    )
}
