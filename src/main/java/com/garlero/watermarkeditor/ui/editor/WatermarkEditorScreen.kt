/*
 * Builds the watermark editor screen: a square stage over a checkerboard, with a bottom panel that
 * shows either add-tabs or edit controls for the selected element. User actions go to the view
 * model as EditorAction values through uiState.eventSink, while stage editing goes through editVM.
 * Text editing is hosted by TextEditorContent, which hands textVM and textState to the content
 * lambda, so stage clicks, the edit panel and the TEXT tab all share one editor. Opening a label
 * for edit always takes three steps in order: give textVM the label's copy() result, send
 * SetTargetLabel with the stage element, then show the editor. The bottom panel follows
 * stage.targetStateFlow: a non-null target shows the element controls, and null shows the tabs.
 */
package com.garlero.watermarkeditor.ui.editor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.ui.GalleryResourceType
import com.garlero.choosemedia.ui.MediaResource
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.editorvm.BasicStageVM
import com.garlero.elementsedit.LocalToolButtonType
import com.garlero.elementsedit.SceneElementEditControls
import com.garlero.elementsedit.ToolButtonType
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.garlero.textedit.TextEditVM
import com.garlero.textedit.TextEditorContent
import com.garlero.textedit.TextEditorState
import com.ixnerex.commonandroid.ui.components.EditorModeButton
import com.ixnerex.commonandroid.ui.components.StageFragment
import com.ixnerex.localize.R

import java.io.File

import kotlinx.coroutines.launch

/**
 * Screen entry point; getDefaultFontFile is a suspend call, so it is only used inside the
 * coroutine launched for the TEXT tab.
 */
@Composable
fun WatermarkEditorScreen(
    uiState: WaterMarkEditorVM.UIState,
    editVM : BasicStageVM,
    getDefaultFontFile: suspend() -> File,
    onOpenIcons : () -> Unit = {}
) {
    // Needed because the TEXT tab must call suspending code from a click handler.
    val coroutineScope = rememberCoroutineScope()
    // Chooser kept across recompositions and used by the PHOTO tab to pick a gallery image.
    val media = rememberMediaChooser()
    // The Int? argument is ignored, so every label TextEditorContent passes here is reported as
    // LabelAdded, whether it was newly created or opened from the stage.
    val setTextValue : (StageLabel, Int?) -> Unit = { label : StageLabel, _: Int? ->
        uiState.eventSink(WaterMarkEditorVM.EditorAction.LabelAdded(label))
    }

    // Everything below is the content slot of the text editor wrapper, which is how textVM and
    // textState reach the stage and the bottom panel.
    TextEditorContent(
        Modifier.fillMaxSize(),
        setTextValue
    ) { textVM: TextEditVM, textState: TextEditorState ->
        Scaffold(
            topBar = {
                if (textState.visibleState.value) {
                    // While the text editor is visible, the back and save bar is replaced by a
                    // fixed 90dp gap, so neither Cancel nor PrepareComposition can be sent during
                    // text editing.
                    Spacer(Modifier
                        .fillMaxWidth()
                        .height(90.dp))
                } else
                Row(
                    Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(16.dp, 0.dp),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    // Back sends Cancel; what leaving the editor does is up to the view model.
                    IconButton(onClick = { uiState.eventSink(WaterMarkEditorVM.EditorAction.Cancel) }
                    ) {
                        Icon(
                            painter = painterResource(com.garlero.resources.R.drawable.ic_back),
                            contentDescription = "back"
                        )
                    }
                    // weight(1f) takes all width left between the two buttons, so the centered
                    // title sits midway between them.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.mode_editor),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // Save sends PrepareComposition and is drawn filled in the primary colour to
                    // set it apart from back.
                    IconButton(onClick = {
                        uiState.eventSink(WaterMarkEditorVM.EditorAction.PrepareComposition)
                    }, colors = IconButtonDefaults.iconButtonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    )) {
                        Icon(
                            painter = painterResource(com.garlero.resources.R.drawable.save_add),
                            contentDescription = "save"
                        )
                    }
                }
            }
        ) { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // weight(1f) gives this area all the height the column has under the top bar.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    Column(

                    ) {
                        // Takes the height left above the fixed 160dp bottom panel, minus 16dp
                        // padding on each side.
                        Box(
                            Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            // aspectRatio(1f) keeps the stage square and centered within the
                            // padded area, whatever the screen's proportions.
                            Box(
                                Modifier
                                    .aspectRatio(1f)
                                    .align(Alignment.Center)
                            ) {
                            // Drawn first so it shows through the transparent stage wherever no
                            // element covers it.
                            CheckerboardBackground(Modifier.matchParentSize())
                            // Editable stage; minElementSize 60.0f is passed so elements cannot be
                            // resized below that size. Only label clicks are handled; other
                            // elements are handled by the bottom controls once they become the
                            // target.
                            StageFragment(
                                Modifier
                                    .matchParentSize()
                                    .background(Color.Transparent),
                                onElementClicked = { element: StageElement ->
                                    if (element is StageLabel) {
                                        // The editor receives element.copy() while the view model
                                        // is told about the stage element itself, so both know
                                        // which label is being edited.
                                        textVM.setTarget(element.copy())
                                        uiState.eventSink(WaterMarkEditorVM.EditorAction.SetTargetLabel(element))
                                        // Shown last, after the target is set, so the editor opens
                                        // on this label.
                                        textState.show(element)
                                    }
                                },
                                stage = uiState.stage,
                                minElementSize = 60.0f,
                                editable = true
                            )

                        }}

                        // Starts as null, so the tabs show until the flow reports a target.
                        val targetState = uiState.stage.targetStateFlow.collectAsState(initial = null)
                        Box(Modifier
                            .fillMaxWidth()
                            .height(160.dp),
                            contentAlignment = Alignment.BottomCenter)
                        {
                            // A selected element swaps the tabs for its edit controls; clearing
                            // the target brings the tabs back.
                            if (targetState.value != null) {
                                // The modify callback repeats the stage-click sequence, so opening
                                // a label from the panel behaves the same as tapping it.
                                WatermarkTargetElementControl(
                                    Modifier
                                        .fillMaxWidth(),
                                    editVM,
                                    onStageTextModifyClicked = { stageLabel ->
                                        textVM.setTarget(stageLabel.copy())
                                        uiState.eventSink(WaterMarkEditorVM.EditorAction.SetTargetLabel(stageLabel))
                                        textState.show(stageLabel)
                                    },
                                    targetState = targetState,
                                    openIcons = onOpenIcons,
                                    changeSticker = {})

                            } else {
                                // Shown only when nothing is selected; each tab reports its mode
                                // and the when below routes it.
                                WatermarkEditorTabs(
                                    Modifier.fillMaxWidth().padding(16.dp)
                                ) {
                                    when (it) {
                                        // Launched rather than called, since loading the default
                                        // font file suspends.
                                        EditorControlMode.TEXT -> coroutineScope.launch {
                                            watermarkTextEditor(
                                                editVM,
                                                textVM,
                                                getDefaultFontFile,
                                                textState
                                            )
                                        }

                                        // Icon picking is left to the caller through onOpenIcons.
                                        EditorControlMode.ICONS -> onOpenIcons()
                                        EditorControlMode.PHOTO -> {
                                            // If the picked resource yields no URI, nothing is
                                            // sent and the pick is dropped.
                                            media.selectResource(
                                                galleryMediaMode = SelectGalleryMediaMode.IMAGE,
                                            ) { resource ->
                                                resource.uriResource()?.let { uri ->
                                                    uiState.eventSink(WaterMarkEditorVM.EditorAction.PhotoSelected(uri))
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }
    }
}

/**
 * Starts a new label in the default font and opens the text editor on it.
 */
private suspend fun watermarkTextEditor(
    editVM: BasicStageVM,
    textVM: TextEditVM,
    getDefaultFontFile: suspend () -> File,
    textState: TextEditorState
) {
    // A label edited earlier stays the target until cleared, and would take the new text.
    editVM.targetLabel = null
    // The target is cleared above before this call, so the new label in the default font does not
    // replace a label opened earlier.
    textVM.createLabelAndSetTarget(getDefaultFontFile(), null, true)
    // Called with no label, after the new label is set as the editor's target.
    textState.show()
}

/**
 * Draws a checkerboard of squareSize cells behind the stage so transparent parts of the watermark
 * stay visible.
 */
@Composable
fun CheckerboardBackground(
    modifier: Modifier = Modifier,
    squareSize: Dp = 16.dp
) {
    val density = LocalDensity.current
    // Converted once per composition with the current density, so squares keep the same dp size on
    // every screen.
    val squareSizePx = with(density) { squareSize.toPx() }

    // The two grays are very close, giving a low-contrast pattern.
    val lightGray = Color(0xFF696D7A)
    val darkGray = Color(0xFF707381)

    Spacer(
        modifier = modifier.drawWithCache {
            // The +1 covers a partial square at the edge: width 100px with 42px squares gives 2 +
            // 1 = 3 columns, 126px in all, so the last one reaches past the edge. drawWithCache
            // recomputes these counts only when the size changes.
            val horizontalSquares = (size.width / squareSizePx).toInt() + 1
            val verticalSquares = (size.height / squareSizePx).toInt() + 1

            onDrawBehind {
                for (y in 0..<verticalSquares) {
                    for (x in 0..<horizontalSquares) {
                        // (x + y) % 2 alternates the colours along both rows and columns: (0,0) is
                        // light, (1,0) and (0,1) are dark, (1,1) is light.
                        val isLightSquare = (x + y) % 2 == 0
                        val color = if (isLightSquare) lightGray else darkGray

                        // Each square starts at its index times the square size.
                        drawRect(
                            color = color,
                            topLeft = Offset(
                                x = x * squareSizePx,
                                y = y * squareSizePx
                            ),
                            size = Size(squareSizePx, squareSizePx)
                        )
                    }
                }
            }
        }
    )
}

/**
 * Row of three add buttons; the caller decides what each mode does.
 */
@Composable
private fun WatermarkEditorTabs(
    modifier: Modifier = Modifier,
    onClick: (EditorControlMode) -> Unit,
) {
    // The clip and the background use the same 16dp shape, so the surface colour has rounded
    // corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .then(
                Modifier.background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(16.dp)
                )
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button only reports its mode and holds no state of its own.
        EditorModeButton(
            title = stringResource(R.string.btn_add_text),
            iconResId = com.garlero.resources.R.drawable.ic_text,
        ) {
            onClick(EditorControlMode.TEXT)
        }
        EditorModeButton(
            title = stringResource(R.string.icons),
            iconResId = com.garlero.resources.R.drawable.ic_watermark_icon,
        ) {
            onClick(EditorControlMode.ICONS)
        }
        EditorModeButton(
            title = stringResource(R.string.photo),
            iconResId = com.garlero.resources.R.drawable.ic_media_1,
        ) {
            onClick(EditorControlMode.PHOTO)
        }
    }
}

/**
 * Edit panel for the selected element, built on the shared scene controls with watermark-specific
 * routing for stickers and media.
 */
@Composable
private fun WatermarkTargetElementControl(
    modifier: Modifier = Modifier,
    vm: BasicStageVM,
    onStageTextModifyClicked: ((StageLabel) -> Unit),
    targetState: State<StageElement?>,
    openIcons : () -> Unit = {},
    changeSticker : () -> Unit = {}

) {

    // Snackbar state kept across recompositions and handed to the scene controls.
    val hostState = remember { SnackbarHostState() }
    // A separate chooser from the screen's, used only when the controls ask for a replacement
    // image.
    val media = rememberMediaChooser()
    
    // Provides the WATERMARK button type to the shared controls composed inside.
    CompositionLocalProvider(LocalToolButtonType provides ToolButtonType.WATERMARK) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top
        ) {

            SceneElementEditControls(
                modifier = Modifier.fillMaxWidth(),
                vm = vm,
                snackbarHostState = hostState,
                onStickerEditClicked = {
                    val sticker = vm.stage.value.target as? StageSticker
                    if (sticker != null) {
                        // Stickers with an "icon" metadata entry reopen the icon picker; all
                        // others go to changeSticker, which the screen passes as an empty lambda,
                        // so those edits do nothing here.
                        if (sticker.metaData.get("icon") != null) {
                            openIcons.invoke()
                        } else {
                            changeSticker.invoke()
                        }
                    }
                },
                onTextModifyClicked = onStageTextModifyClicked,
                selectMedia = { call ->
                    media.selectResource(
                        galleryMediaMode = SelectGalleryMediaMode.IMAGE,
                    ) {
                        // Only gallery resources of image type reach the callback; any other pick
                        // is dropped silently.
                        val resource = it as? MediaResource.GalleryResource ?: return@selectResource
                        if (resource.type == GalleryResourceType.IMAGE) {
                            call(resource.uri)
                        }
                    }

                },
                targetState = targetState,
                onResetTarget = {
                    vm.resetActiveElements()
                }
            )
            }
    }
}
