/*
 * Builds the bottom editing panel for the stage element held in targetState. The target is
 * narrowed into derived states for collage, label, sticker, widget, composition and shape. Color
 * and opacity holders are refreshed from the target on each recomposition and passed, together
 * with one shared additional-settings state, to LabelStickerSceneEditKit and AdditionalControls.
 * Most type-specific buttons in the panel content write into that shared state, and the
 * additionalControl section checks the value against the current target before showing settings
 * for it. Save and clipboard go through onPremiumFeature and report their result in a snackbar,
 * while delete, layer and duplicate actions call the stage collected from the view model.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.rememberColorState
import com.garlero.editorvm.BasicStageVM
import com.garlero.engine.ktx.cellsToFill
import com.garlero.engine.ktx.fillCells
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageBorderableElement
import com.garlero.engine.scene.StageColorableElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageShadowableElement
import com.garlero.engine.scene.background.StageBackgroundElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.composition.templates.DesignChangeableTemplate
import com.garlero.engine.scene.decorators.FrameRegistry
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.type
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.imagecrop.nav.rememberImageCropper
import com.ixnerex.commonandroid.compose.ButtonWithExternalStoragePermissionHandling
import com.ixnerex.commonandroid.ui.components.BottomPanel
import com.ixnerex.localize.R as SaRes
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * When targetState holds null the panel content is empty, and a background element shows no
 * buttons. The default selectMediaMultiple ignores the requested count and wraps the single uri
 * from selectMedia in a one-item list. The default onPremiumFeature runs the given action at once.
 */
@Composable
fun SceneElementEditControls(
    modifier: Modifier = Modifier,
    vm: BasicStageVM,
    snackbarHostState: SnackbarHostState,
    showDurationButton: Boolean = true,
    collageLayouts: List<CollageLayout.COLLAGE_PACK> = emptyList(),
    onStickerEditClicked: () -> Unit,
    onTextModifyClicked: ((StageLabel) -> Unit),
    selectMedia: (((Uri) -> Unit) -> Unit) = {},
    selectMediaMultiple: ((Int, (List<Uri>) -> Unit) -> Unit) = { _, onSelected ->
        selectMedia { uri -> onSelected(listOf(uri)) }
    },
    replaceShape: () -> Unit = {},
    onWidgetEditClicked: (WidgetStageElement) -> Unit = {},
    targetState: State<StageElement?>,
    onResetTarget: () -> Unit,
    onPremiumFeature: ((() -> Unit) -> Unit) = { it.invoke() },
    additionalSettingsTypeState: MutableState<AdditionalSettingsType> = remember {
        // The default setting is remembered in this composable's own scope and starts at NONE. A
        // caller that passes its own state keeps the selected settings type outside this function
        // and can also change it from there.
        mutableStateOf(
            AdditionalSettingsType.NONE
        )
    },
    customButtons: @Composable RowScope.() -> Unit = {},
    durationContent: @Composable () -> Unit = {},
    removeBgContent: @Composable () -> Unit = {}
) {
    // The snackbar texts are resolved during composition because the save and copy result
    // callbacks run outside it. They are also used as remember keys, so the callbacks are rebuilt
    // if the texts change.
    val imageSaved = stringResource(SaRes.string.image_saved_ok)
    val imageNotSaved = stringResource(SaRes.string.image_saved_not_ok)
    val imageCopied = stringResource(SaRes.string.image_copied_ok)
    val imageNotCopied = stringResource(SaRes.string.image_copied_not_ok)
    // Changes to the collected stage recompose this function. The delete, layer up, layer down and
    // duplicate buttons call this value rather than the view model.
    val stage by vm.stage.collectAsState()

    // Each derived state gives the target when it has that type and null otherwise. The remember
    // calls need no key because derivedStateOf reads targetState.value itself and updates when it
    // changes.
    val collageState by remember { derivedStateOf { targetState.value as? CollageElement } }
    // The label is kept as a State object as well as a delegated value, because AdditionalControls
    // receives the State object as labelState.
    val labelTargetState = remember { derivedStateOf { targetState.value as? StageLabel } }
    val labelState by labelTargetState
    val stickerState by remember { derivedStateOf { targetState.value as? StageSticker } }
    val widgetState by remember { derivedStateOf { targetState.value as? WidgetStageElement } }
    val compositionState by remember { derivedStateOf { targetState.value as? CompositionElement } }
    val shapeState by remember { derivedStateOf { targetState.value as? ShapeStageElement } }
    // This is true only for a sticker of type MEDIA. With no sticker the comparison is null ==
    // MEDIA, which is false.
    val mediaState by remember {
        derivedStateOf {
            stickerState?.type == StickerType.MEDIA
        }
    }
    // The sticker is copied to a plain local so that the remember key and the null checks below
    // all see one value within this composition.
    val currentEditedSticker = stickerState
    // The flow is fetched again whenever the edited sticker changes. Without a sticker, a fresh
    // flow holding null gives collectAsState something to observe, so currentFrameId becomes null.
    val frameIdFlow = remember(currentEditedSticker) {
        currentEditedSticker?.frameIdFlow ?: MutableStateFlow(null)
    }
    val currentFrameId = frameIdFlow.collectAsState().value
    // A null frame id gives true, and so does an id that FrameRegistry does not find, because the
    // safe call yields null and the elvis turns it into true. Only a found frame whose
    // supportsCornerRadius is false gives false, which hides the shapes and clip buttons for
    // stickers and turns a CLIP or SHAPES setting into NONE.
    val currentFrameSupportsCornerRadius = remember(currentFrameId) {
        currentFrameId?.let { FrameRegistry.find(it)?.supportsCornerRadius } ?: true
    }

    // The sticker's fill is the source for this holder. Each recomposition while a sticker is
    // targeted copies the fill color and strength into it, so a value written only to the holder
    // is replaced the next time this runs.
    val stickerColorState = rememberColorState(GradientColor(0))
    currentEditedSticker?.let {
        stickerColorState.color = it.fillColor.toFillPickerColor()
        stickerColorState.opacity = it.fillColor.fillStrength()
    }
    // This holder carries only the sticker's element opacity. Its color stays GradientColor(0),
    // and AdditionalControls receives it as opacityColorState only for stickers.
    val stickerOpacityState = rememberColorState(GradientColor(0))

    currentEditedSticker?.let {
        stickerOpacityState.opacity = it.opacity
    }

    // The collage holder is also the color state used for every target that is neither a label nor
    // a sticker. For a collage, its color is forced to GradientColor(0, 0) and its opacity comes
    // from the collage. For any other BasicStageElement only the opacity is copied. For other
    // targets the holder keeps its last values.
    val collageColorState = rememberColorState(GradientColor(0))
    collageState?.let { collageElement ->
        collageColorState.color = GradientColor(0, 0)
        collageColorState.opacity = collageElement.opacity
    } ?: run {
        (targetState.value as? BasicStageElement)?.let {
            collageColorState.opacity = it.opacity
        }
    }

    // For a label, both gradient ends and the fill opacity are copied into the label holder on
    // each recomposition.
    val editedLabel = labelState
    val labelColorState = rememberColorState(GradientColor(0))
    editedLabel?.let { label ->
        labelColorState.color = GradientColor(label.fillColor.color, label.fillColor.toColor)
        labelColorState.opacity = label.fillColor.opacity
    }
    // The clip config has no remember key, so it lasts across target changes. It starts as
    // ClipType.NONE with a value of 0f.
    val clipConfigState = remember { mutableStateOf(ElementClipConfig(ClipType.NONE, 0f)) }
    // This state is created again whenever the label changes and starts from that label's
    // curveFactor, or 0f when no label is targeted. Bend edits therefore never carry over from one
    // label to another.
    val curveFactorState = remember(labelState) { mutableStateOf(labelState?.curveFactor ?: 0f) }
    // The kit gets the same target, settings state and holders that AdditionalControls receives
    // below, so both work on one set of state objects.
    LabelStickerSceneEditKit(
        target = targetState, additionalSettingsType = additionalSettingsTypeState,
        labelColorState, collageColorState, stickerColorState, stickerOpacityState,
        clipConfigState, curveFactorState
    )
    // The cropper is remembered here so the crop button can start a crop for the current sticker.
    val cropper = rememberImageCropper()
    // The tool button configuration from the composition local controls the panel animation,
    // divider, hide button, background and alignment. It also sets whether save and copy are shown
    // and whether labels get brush and mask buttons.
    val toolButtonType = LocalToolButtonType.current
    val config = toolButtonType.config()
    // Content size is animated only when the config supplies an animation spec; otherwise the
    // modifier is passed unchanged. The hide button resets the target through onResetTarget.
    BottomPanel(
        modifier = if (config.contentAnimationSpec == null) modifier else modifier.animateContentSize(
            config.contentAnimationSpec, Alignment.BottomCenter
        ),
        showTopDivider = config.showTopDivider,
        showHideButton = config.showHideButton,
        panelBackground = config.panelBackground,
        verticalAlignment = config.verticalAlignment,
        onHideClick = onResetTarget,
        additionalControl = {
            val validatedType = when {
                // The first matching case wins, and only the value shown is changed, never
                // additionalSettingsTypeState itself, so a stored setting comes back once a
                // fitting target is selected. For example, FRAME or SHAPES while a text label is
                // targeted gives NONE because mediaState is false.
                !mediaState && (additionalSettingsTypeState.value == AdditionalSettingsType.SHAPES || additionalSettingsTypeState.value == AdditionalSettingsType.FRAME) ->
                    AdditionalSettingsType.NONE
                // Example: a media sticker whose frame lacks corner radius support, with CLIP
                // selected, shows NONE. The CLIP button for that sticker is also not composed.
                !currentFrameSupportsCornerRadius && (additionalSettingsTypeState.value == AdditionalSettingsType.CLIP || additionalSettingsTypeState.value == AdditionalSettingsType.SHAPES) ->
                    AdditionalSettingsType.NONE
                // The layout settings need both a collage target and at least one layout pack.
                // collageLayouts defaults to an empty list, so callers that pass none never see
                // this panel.
                additionalSettingsTypeState.value == AdditionalSettingsType.COLLAGE_LAYOUT && (collageState == null || collageLayouts.isEmpty()) ->
                    AdditionalSettingsType.NONE
                additionalSettingsTypeState.value == AdditionalSettingsType.COLLAGE_BACKGROUND && collageState == null ->
                    AdditionalSettingsType.NONE
                additionalSettingsTypeState.value == AdditionalSettingsType.COLLAGE_SPACING && collageState == null ->
                    AdditionalSettingsType.NONE
                // Background removal settings are kept for any sticker, not only for media
                // stickers.
                additionalSettingsTypeState.value == AdditionalSettingsType.REMOVE_BG && stickerState == null ->
                    AdditionalSettingsType.NONE
                else ->
                    additionalSettingsTypeState.value
            }

            val colorState = when (targetState.value) {
                is StageLabel -> labelColorState
                is StageSticker -> stickerColorState
                else -> collageColorState
            }
            val opacityState = if (targetState.value is StageSticker) {
                // Only stickers get a separate opacity holder, and showColorOpacity below is true
                // under the same condition.
                stickerOpacityState
            } else {
                null
            }

            val supportBackground = targetState.value is StageSticker
            val isCollage = targetState.value is CollageElement
            val onStickerBackgroundSelected = remember<(SelectedBackGround) -> Unit>(targetState, vm) {
                { selectedBackground: SelectedBackGround ->
                    (targetState.value as? StageSticker)?.let { sticker ->
                        vm.changeFrameBackgroundForSticker(sticker, selectedBackground)
                    }
                }
            }
            val onCollageBackgroundSelected = remember<(SelectedBackGround) -> Unit>(vm) {
                { selectedBackground: SelectedBackGround ->
                    collageState?.let { collageElement ->
                        vm.changeBackgroundForCollage(collageElement, selectedBackground)
                    }
                }
            }
            AdditionalControls(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .defaultMinSize(minHeight = 48.dp)
                    .padding(vertical = 5.dp)
                    .fillMaxWidth()
                    .pointerInput(Unit) {
                        // Consumes touches so they don't reach what lies under the panel
                        awaitPointerEventScope {
                            // The loop has no exit condition. It runs until the pointerInput
                            // coroutine is cancelled, and because its key is Unit, that happens
                            // only when the modifier leaves composition.
                            while (true) {
                                // Presses and releases are consumed; moves are left to the panel's
                                // sliders, whose drags end when a move before touch slop is consumed.
                                awaitPointerEvent().changes.forEach { if (it.pressed != it.previousPressed) it.consume() }
                            }
                        }
                    },
                type = validatedType,
                colorState = colorState,
                opacityColorState = opacityState,
                showColorOpacity = supportBackground,
                clipConfigState = clipConfigState,
                bendState = curveFactorState,
                clipRadiusOnly = isCollage,
                labelState = labelTargetState,
                stage = stage,
                selectMedia = selectMedia,
                durationContent = durationContent,
                removeBgContent = removeBgContent,
                onFrameBackgroundSelected = onStickerBackgroundSelected,
                onCollageBackgroundSelected = onCollageBackgroundSelected,
                collageLayouts = collageLayouts
            )
        },
        panelContent = {
            targetState.value?.let { nonNullTarget ->
                if (nonNullTarget is StageBackgroundElement) {
                    // Don't show elements edit buttons for background
                } else if (nonNullTarget is BasicStageElement) {
                    // When the saved callback runs, it checks for a label: a label goes through
                    // saveLabel and any other element through saveElement. The result callbacks
                    // call the suspending showSnackbar, so the view model must run them as suspend
                    // code. Keying on nonNullTarget rebuilds the callback when the target changes.
                    val onSaveClicked = remember(vm, snackbarHostState, imageSaved, imageNotSaved, nonNullTarget) {
                        {
                            // labelState is read through its delegate when the save runs, not when
                            // the callback is built, so it is the label current at click time.
                            labelState?.let {
                                vm.saveLabel(it) { saved ->
                                    snackbarHostState.showSnackbar(if (saved) imageSaved else imageNotSaved)
                                }
                            } ?: vm.saveElement(nonNullTarget) { saved ->
                                snackbarHostState.showSnackbar(if (saved) imageSaved else imageNotSaved)
                            }
                        }
                    }
                    // The wrapper takes the save action and passes getPermissionAndSave to its
                    // content. The save button calls that action instead of onSaveClicked
                    // directly.
                    ButtonWithExternalStoragePermissionHandling(onSaveClicked) { getPermissionAndSave ->
                        fun mirrorTarget(vertical: Boolean) {
                            // For a collage, only the image node returned by
                            // getFirstMoreAcceptableImageNodeDrawer is mirrored, not the whole
                            // element. If that returns null nothing is mirrored, and the early
                            // return still skips the element-level mirror.
                            val collageElement = collageState
                            if (collageElement != null) {
                                collageElement.getFirstMoreAcceptableImageNodeDrawer()?.mirror(vertical)
                                return
                            }
                            // Every element other than a collage mirrors itself. The vertical flag
                            // is true for the vertical button and false for the horizontal one.
                            nonNullTarget.mirror(vertical)
                        }
                        // Move, orientation and duplicate visibility all depend on
                        // supportLayerChange, and delete is always shown. The trailing content
                        // adds type-specific buttons in a fixed order: sticker, collage, custom,
                        // label, shape and widget buttons, then shadow, opacity, color, clip,
                        // composition, colorable and borderable.
                        StageElementEditButtonsPanel(
                            modifier = Modifier.fillMaxWidth(),
                            onSave = remember(onPremiumFeature, getPermissionAndSave) {
                                { onPremiumFeature.invoke { getPermissionAndSave.invoke() } }
                            },
                            onClipboard = remember(onPremiumFeature, vm, nonNullTarget, snackbarHostState, imageCopied, imageNotCopied) {
                                {
                                    // The copy runs only through onPremiumFeature, and the
                                    // snackbar text depends on the copied flag passed back by
                                    // copyToClipboard.
                                    onPremiumFeature.invoke {
                                        vm.copyToClipboard(nonNullTarget) { copied ->
                                            snackbarHostState.showSnackbar(if (copied) imageCopied else imageNotCopied)
                                        }
                                    }
                                }
                            },
                            onDelete = { stage.removeElement(nonNullTarget) },
                            onUp = { stage.targetLayerUp() },
                            onDown = { stage.targetLayerDown() },
                            onDuration = remember(additionalSettingsTypeState) { { additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.DURATION) } },
                            onVertical = remember(nonNullTarget) { { mirrorTarget(true) } },
                            onHorizontal = remember(nonNullTarget) { { mirrorTarget(false) } },
                            onDuplicate = { stage.duplicateElement(nonNullTarget) },
                            showSave = config.showSaveButton,
                            showClipboard = config.showCopyButton,
                            showMove = nonNullTarget.supportLayerChange(),
                            showOrientation = nonNullTarget.supportLayerChange(),
                            showDuplicate = nonNullTarget.supportLayerChange(),
                            showDuration = showDurationButton,
                            additionalSettingsType = additionalSettingsTypeState.value,
                            config = config,
                            showDelete = true
                        ) {
                            // This whole group is composed only when a sticker is targeted. The
                            // frame button needs a MEDIA sticker, while edit, crop, border and
                            // filter appear for every sticker type.
                            stickerState?.let {
                                // This is the same media condition that validatedType uses to keep
                                // a FRAME setting.
                                if (it.type == StickerType.MEDIA) {
                                    val onFrameClicked = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.FRAME)
                                        }
                                    }
                                    StageElementEditFrameButton(
                                        onFrame = onFrameClicked,
                                        additionalSettingsType = additionalSettingsTypeState.value
                                    )
                                }
                                // A media sticker is edited by picking new media, and its
                                // currentStickerPath is set to the string form of the chosen uri.
                                // Any other sticker type calls onStickerEditClicked. The callback
                                // is rebuilt when the sticker changes.
                                val onEditClicked = remember(it, selectMedia, onStickerEditClicked) {
                                    {
                                        if (it.type == StickerType.MEDIA) {
                                            selectMedia { uri ->
                                                it.currentStickerPath = uri.toString()
                                            }
                                        } else {
                                            onStickerEditClicked()
                                        }
                                    }
                                }
                                StickerEditButtons(
                                    onEdit = onEditClicked
                                )
                                // The crop button is offered for every sticker type and is rebuilt
                                // when the sticker or the cropper changes.
                                CropButton(
                                    onCrop = remember(it, cropper) { {
                                        // If the sticker has no bitmap, the click does nothing.
                                        // The callback writes the new matrix, view port and crop rect
                                        // back to the same sticker.
                                        it.currentBitmap?.let { bitmap ->
                                            cropper.cropImage(
                                                bitmap,
                                                it.getImageRect(),
                                                it.getImageMatrix(),
                                                { newImageMatrix, newImageRect, isFill ->
                                                    it.setImageMatrix(newImageMatrix, newImageRect, isFill)
                                                }
                                            )
                                        }
                                    } }
                                )
                                // These two conditions match the ones under which validatedType
                                // keeps a SHAPES setting, so the button and its settings appear
                                // together.
                                if (it.type == StickerType.MEDIA && currentFrameSupportsCornerRadius) {
                                    val onShapesClicked = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.SHAPES)
                                        }
                                    }
                                    StageElementEditShapesButton(
                                        onShapes = onShapesClicked,
                                        additionalSettingsType = additionalSettingsTypeState.value
                                    )
                                }
                                // The border and filter buttons have no type or frame condition
                                // beyond a sticker being targeted.
                                val onStickerBorderClicked = remember(additionalSettingsTypeState) {
                                    {
                                        additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.STICKER_BORDER)
                                    }
                                }
                                StageElementEditStickerBorderButton(
                                    onBorder = onStickerBorderClicked,
                                    additionalSettingsType = additionalSettingsTypeState.value
                                )
                                val onFilterClicked = remember(additionalSettingsTypeState) {
                                    {
                                        additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.FILTER)
                                    }
                                }
                                StageElementEditFilterButton(
                                    onFilter = onFilterClicked,
                                    additionalSettingsType = additionalSettingsTypeState.value
                                )
                            }
                            // The selected flags compare the stored setting, not the validated
                            // one, which for a collage target gives the same answer for these
                            // three types.
                            collageState?.let { collageElement ->
                                CollageEditButtons(
                                    spacingSelected = additionalSettingsTypeState.value == AdditionalSettingsType.COLLAGE_SPACING,
                                    layoutSelected = additionalSettingsTypeState.value == AdditionalSettingsType.COLLAGE_LAYOUT,
                                    backgroundSelected = additionalSettingsTypeState.value == AdditionalSettingsType.COLLAGE_BACKGROUND,
                                    onSpacing = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.COLLAGE_SPACING)
                                        }
                                    },
                                    onReplace = remember(collageElement, selectMediaMultiple) {
                                        {
                                            // The cells come from cellsToFill, called with the
                                            // collage's active image node. Example: three cells to
                                            // fill lead to selectMediaMultiple(3), and the chosen
                                            // uris are passed on as path strings. With the default
                                            // selectMediaMultiple the list holds one uri whatever
                                            // the count.
                                            val emptyCells = collageElement.cellsToFill(collageElement.activeImageNodeDrawer)
                                            // When there is no cell to fill, the click does
                                            // nothing and no media picker opens.
                                            if (emptyCells.isNotEmpty()) {
                                                selectMediaMultiple(emptyCells.size) { uris ->
                                                    collageElement.fillCells(
                                                        cells = emptyCells,
                                                        paths = uris.map { it.toString() },
                                                    )
                                                }
                                            }
                                        }
                                    },
                                    onBackground = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.COLLAGE_BACKGROUND)
                                        }
                                    },
                                    onLayout = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.COLLAGE_LAYOUT)
                                        }
                                    },
                                )
                            }
                            // Caller-supplied buttons appear for every non-background element,
                            // after the collage buttons and before the label buttons.
                            customButtons()
                            // Whether labels get brush and mask buttons comes from the tool button
                            // config, not from the label itself.
                            labelState?.let { label ->
                                EditTextLabelButtons(
                                    supportBrush = config.hasBrushText,
                                    supportMask = config.hasMaskText,
                                    onEdit = remember(label, onTextModifyClicked) {
                                        { onTextModifyClicked.invoke(label) }
                                    },
                                    onBend = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.BEND)
                                        }
                                    },
                                    onMask = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.MASK)
                                        }
                                    },
                                    additionalSettingsType = additionalSettingsTypeState.value,
                                    onBrush = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.BRUSH)
                                        }
                                    }
                                )
                            }
                            // Replace goes straight to the caller's replaceShape. Picking media
                            // asks the view model to replace the shape with the chosen uri.
                            shapeState?.let { shape ->
                                ShapeEditButtons(
                                    onReplace = replaceShape,
                                    onSelectMedia = remember(selectMedia, vm, shape) {
                                        {
                                            selectMedia { uri ->
                                                vm.replaceShapeWithMedia(shape, uri)
                                            }
                                        }
                                    }
                                )
                            }
                            // The widget edit callback is rebuilt when the widget or the caller's
                            // handler changes.
                            widgetState?.let { widget ->
                                WidgetEditButtons(remember(onWidgetEditClicked, widget) {
                                    { onWidgetEditClicked(widget) }
                                })
                            }
                            // The shadow button is always composed, and isSupported reports
                            // whether the target is a StageShadowableElement.
                            StageElementEditShadowButton(
                                onShadow = remember(additionalSettingsTypeState) {
                                    {
                                        additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.SHADOW)
                                    }
                                },
                                isSupported = nonNullTarget is StageShadowableElement,
                                additionalSettingsType = additionalSettingsTypeState.value
                            )
                            // The opacity button has no support flag, so it is offered for every
                            // non-background element. For targets other than stickers and labels,
                            // the collage holder is the one filled with their opacity above.
                            StageElementEditOpacityButton(
                                onOpacity = remember(additionalSettingsTypeState) {
                                    {
                                        additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.OPACITY)
                                    }
                                },
                                additionalSettingsType = additionalSettingsTypeState.value
                            )
                            // Color is offered only for labels and stickers, the two types that
                            // have their own color holder in the colorState choice above.
                            if (targetState.value is StageLabel || targetState.value is StageSticker) {
                                StageElementEditColorButton(
                                    onColor = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.COLOR)
                                        }
                                    },
                                    additionalSettingsType = additionalSettingsTypeState.value
                                )
                            }
                            // A sticker of any type qualifies when its frame supports corner
                            // radius, and a collage always qualifies. For a collage,
                            // AdditionalControls receives clipRadiusOnly as true.
                            if ((targetState.value is StageSticker && currentFrameSupportsCornerRadius)
                                || targetState.value is CollageElement) {
                                StageElementEditClipButton(
                                    onClipConfig = remember(additionalSettingsTypeState) {
                                        {
                                            additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.CLIP)
                                        }
                                    },
                                    additionalSettingsType = additionalSettingsTypeState.value
                                )
                            }
                            // The button is shown only for a composition element that can
                            // change its design.
                            compositionState?.let { compositionElement ->
                                val designable = compositionElement is DesignChangeableTemplate
                                LinkTemplateEditButtons(
                                    isStyleSupported = designable,
                                    onStyle = remember(compositionElement) {
                                        {
                                            // The check also smart-casts for switchDesign.
                                            // Templates that cannot change design do nothing, and
                                            // their button is not shown anyway.
                                            if (compositionElement is DesignChangeableTemplate) {
                                                // The design is switched on the element itself, with
                                                // no call to the view model.
                                                compositionElement.switchDesign()
                                            }
                                        }
                                    }
                                )
                            }
                            // The button is always composed and only shown for
                            // StageColorableElement. Its selection follows the COLORABLE setting.
                            ColorableButton(
                                isSupported = targetState.value is StageColorableElement,
                                isSelected = additionalSettingsTypeState.value == AdditionalSettingsType.COLORABLE,
                                onClick = remember(additionalSettingsTypeState) {
                                    {
                                        // The colorable setting is written through switch like the
                                        // other settings types, and isSelected above compares
                                        // against the stored value.
                                        additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.COLORABLE)
                                    }
                                }
                            )
                            // The button is always composed and only shown for
                            // StageBorderableElement.
                            BorderableButton(
                                isSupported = targetState.value is StageBorderableElement,
                                isSelected = additionalSettingsTypeState.value == AdditionalSettingsType.BORDERABLE,
                                onClick = remember(additionalSettingsTypeState) {
                                    {
                                        // The borderable setting follows the same pattern as the
                                        // colorable one, with its selection compared against the
                                        // stored value.
                                        additionalSettingsTypeState.value = additionalSettingsTypeState.value.switch(AdditionalSettingsType.BORDERABLE)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}
