/*
 * Builds the edit toolbars for stage elements as horizontally scrolling Compose rows of tool
 * buttons, and wires each button to a callback the caller supplies. The fixed panels at the top
 * call ToolButton directly. StageElementEditButtonsPanel and the RowScope extension buttons
 * instead go through the private toolButton, which reads LocalToolButtonType from the composition
 * and picks one of four button composables for that type. ToolButtonType.config turns the same
 * type into a BottomPanelConfig, and StageElementEditButtonsPanel applies that config's padding
 * and arrangement. A caller should therefore provide LocalToolButtonType and pass the matching
 * config, so the row layout and the button style agree. A button shows as selected when the
 * AdditionalSettingsType passed in equals the one value that button compares against, or when the
 * boolean it is given is true.
 */
package com.garlero.elementsedit

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.components.ToolButton
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.garlero.elementsedit.AdditionalSettingsType.COLOR
import com.garlero.elementsedit.AdditionalSettingsType.NONE
import com.garlero.elementsedit.AdditionalSettingsType.OPACITY
import com.ixnerex.localize.R as LR
import com.ixnerex.localize.R as localizeR
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import com.ixnerex.localize.R as SharedLocalizeRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import com.garlero.elementsedit.components.BoomerangToolButton
import com.garlero.elementsedit.components.ReelyToolButton
import com.garlero.elementsedit.components.SidlyToolButton

// Spring used to animate size changes of the edit panels.
val DefaultPanelResizeSpec: FiniteAnimationSpec<IntSize> = spring(
    stiffness = Spring.StiffnessMediumLow,
    visibilityThreshold = IntSize.VisibilityThreshold
)


@PreviewPixel
@Composable
fun EditStickerButtonPanel(
    onSave: () -> Unit = {},
    onEdit: () -> Unit = {},
    onDelete: () -> Unit = {},
    onMirror: () -> Unit = {},
    onOpacity: () -> Unit = {},
    onColor: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onClipConfig: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideReplace: Boolean = false,
    hideShape: Boolean = false
) {
    // Remembered, so the row keeps its scroll offset when a change of additionalSettingsType
    // recomposes the buttons.
    val hScroll = rememberScrollState()
    // With every button shown there are ten, 4.dp apart. The Row scrolls horizontally once they
    // are wider than the space it has. Top alignment lines up buttons of different heights at
    // their top edge.
    Row(
        Modifier.horizontalScroll(hScroll),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The hide flags are read during composition, so flipping one adds or removes its button
        // on the next recomposition.
        if (!hideSave) {
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_save),
            iconResId = R.drawable.ic_toolbar_save,
            onClick = onSave
        )
        }
        // The replace button calls onEdit, so a caller that wants replace behaviour must pass it
        // as onEdit.
        if (!hideReplace) {
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_replace),
            iconResId = R.drawable.ic_toolbar_replace,
            onClick = onEdit
        )
        }
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_mirror),
            iconResId = R.drawable.ic_toolbar_mirror,
            onClick = onMirror
        )
        // The shape button is highlighted for CLIP, the same value that the radius buttons in
        // CollageEditPanel and StageElementEditClipButton compare against. Its title is a literal
        // string, so it reads the same in every locale.
        if (!hideShape) {
        ToolButton(
            title = "Form",
            iconResId = R.drawable.ic_tool_shape,
            selected = additionalSettingsType == AdditionalSettingsType.CLIP,
            onClick = onClipConfig
        )
        }
        // Highlighted only while additionalSettingsType is OPACITY. Tapping it just calls
        // onOpacity, and the caller decides which type to pass back in.
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.opacity),
            iconResId = R.drawable.ic_toolbar_opacity,
            selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_color),
            iconResId = R.drawable.ic_toolbar_color,
            selected = additionalSettingsType == AdditionalSettingsType.COLOR,
            onClick = onColor
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate),
            iconResId = R.drawable.ic_toolbar_duplicate,
            onClick = onDuplicate
        )
        // Up and down call onLayerUp and onLayerDown. The panel keeps no layer state, so what
        // moving a layer means is decided by the caller.
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.delete),
            iconResId = R.drawable.ic_toolbar_remove,
            onClick = onDelete
        )
    }
}

// Draws the horizontally scrolling toolbar for text and button elements,
// with one tool button per action.
@PreviewPixel
@Composable
fun EditTextButtonPanel(
    onSave: () -> Unit = {},
    onEdit: () -> Unit = {},
    onBrush: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onStyle: () -> Unit = {},
    onColor: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = NONE,
    hideSave: Boolean = false
) {
    // Remembered, so the scroll offset survives recomposition.
    val state = rememberScrollState()
    // Arrangement.Start with no spacing puts the buttons edge to edge, unlike the 4.dp gap in the
    // sticker panel.
    Row(
        modifier = Modifier.horizontalScroll(state),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Only save can be hidden here. Every other button is always composed.
        if (!hideSave) {
            ToolButton(
                title = stringResource(LR.string.btn_save),
                iconResId = R.drawable.ic_toolbar_save,
                onClick = onSave,
            )
        }
        // The title is a literal string, not a resource, so it shows the same text in every
        // locale.
        ToolButton(
            title = "Brush",
            iconResId = R.drawable.ic_toolbar_edit,
            onClick = onBrush,
        )
        ToolButton(
            title = stringResource(LR.string.btn_edit),
            iconResId = R.drawable.ic_toolbar_edit,
            onClick = onEdit,
        )
        // Color and opacity are highlighted for COLOR and OPACITY. Any other value, NONE included,
        // leaves both plain.
        ToolButton(
            title = stringResource(LR.string.btn_color),
            iconResId = R.drawable.ic_toolbar_color,
            onClick = onColor,
            selected = additionalSettingsType == COLOR
        )
        ToolButton(
            title = stringResource(LR.string.opacity),
            iconResId = R.drawable.ic_toolbar_opacity,
            onClick = onOpacity,
            selected = additionalSettingsType == OPACITY
        )
        ToolButton(
            title = stringResource(LR.string.btn_duplicate),
            iconResId = R.drawable.ic_toolbar_duplicate,
            onClick = onDuplicate,
        )
        ToolButton(
            title = stringResource(LR.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(LR.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(LR.string.delete),
            iconResId = R.drawable.ic_toolbar_remove,
            onClick = onDelete
        )
    }
}

// Common button row that offers save, move up and down, and delete actions.
@PreviewPixel
@Composable
fun editCommonButtonPanel(
    onSave: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false,
) {
    // rememberScrollState is called inline, but it is still remembered at this call site, so the
    // scroll offset persists across recompositions.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // hideSave drops the save button. Up, down and delete always follow, in that order.
        if (!hideSave) {
            ToolButton(
                title = stringResource(localizeR.string.btn_save),
                iconResId = R.drawable.ic_toolbar_save,
                onClick = onSave
            )
        }
        ToolButton(
            title = stringResource(localizeR.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(localizeR.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(localizeR.string.delete),
            iconResId = R.drawable.ic_toolbar_remove,
            onClick = onDelete
        )
    }
}

// The photo edit panel: a horizontally scrolling row of tool buttons for
// replacing, swapping, filtering, reflecting and rotating a photo.
@PreviewPixel
@Composable
fun PhotoEditPanel(
    onReplace: () -> Unit = {},
    onSwap: () -> Unit = {},
    onReflect: () -> Unit = {},
    onRotate: () -> Unit = {},
    onFilter: () -> Unit = {},
    showSwapPhoto: Boolean = true,
    filterSelected: Boolean = false,
) {
    // Remembered, so the scroll position holds across recompositions of the photo toolbar.
    val scrollState = rememberScrollState()
    // The buttons are spaced 4.dp apart, the same as the sticker panel.
    Row(
        modifier = Modifier
            .horizontalScroll(scrollState),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Replace is always shown. Only the swap button depends on a flag.
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_replace),
            iconResId = R.drawable.ic_replace_photo,
            onClick = onReplace
        )
        // showSwapPhoto defaults to true, so swap appears unless the caller passes false, which
        // removes it from the row.
        if (showSwapPhoto) {
            ToolButton(
                title = stringResource(com.ixnerex.localize.R.string.btn_swap),
                iconResId = R.drawable.ic_swap_photo,
                onClick = onSwap
            )
        }
        // This panel takes no AdditionalSettingsType. The filter highlight comes straight from
        // filterSelected.
        ToolButton(
            title = "Filter",
            iconResId = R.drawable.ic_tool_filters,
            selected = filterSelected,
            onClick = onFilter
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_reflect),
            iconResId = R.drawable.ic_reflect,
            onClick = onReflect
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_rotate),
            iconResId = R.drawable.ic_rotate,
            onClick = onRotate
        )
    }
}

// Collage edit toolbar: a horizontally scrolling row of tool buttons for the selected collage element.
@PreviewPixel
@Composable
fun CollageEditPanel(
    onReplace: () -> Unit = {},
    onBackground: () -> Unit = {},
    onCollage: () -> Unit = {},
    onMirror: () -> Unit = {},
    onSave: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onRadius: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false
) {
    // Remembered for the same reason as in the other panels: the offset survives recomposition.
    val scrollState = rememberScrollState()
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.horizontalScroll(scrollState)
    ) {
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_replace),
            iconResId = R.drawable.ic_toolbar_replace,
            onClick = onReplace,
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.tab_templates),
            iconResId = R.drawable.ic_toolbar_collage_select,
            onClick = onCollage,
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.background),
            iconResId = R.drawable.ic_background,
            onClick = onBackground,
        )
        // The button is labelled radius but highlighted for CLIP, so a caller showing the clip or
        // radius settings should pass CLIP.
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.radius),
            iconResId = R.drawable.ic_toolbar_radius,
            onClick = onRadius,
            selected = additionalSettingsType == AdditionalSettingsType.CLIP
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.opacity),
            iconResId = R.drawable.ic_toolbar_opacity,
            selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_mirror),
            iconResId = R.drawable.ic_toolbar_mirror,
            onClick = onMirror,
        )
        // hideDuplicate is the only flag this panel checks while composing. Every other button is
        // always present.
        if (!hideDuplicate) {
            ToolButton(
                title = stringResource(com.ixnerex.localize.R.string.btn_duplicate),
                iconResId = R.drawable.ic_toolbar_duplicate,
                onClick = onDuplicate,
            )
        }
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            onClick = onLayerUp,
        )

        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            onClick = onLayerDown,
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.delete),
            iconResId = R.drawable.ic_toolbar_remove,
            onClick = onDelete,
        )

    }
}

/**
 * Configurable toolbar. The ScrollState can be passed in so the caller can read or drive scrolling
 * from outside, and it defaults to a remembered one. The BottomPanelConfig supplies the padding
 * and horizontal arrangement. Each standard button has its own show flag. All buttons go through
 * toolButton, so their look follows LocalToolButtonType, and the RowScope extension buttons below
 * are meant to go into the bottomExtraContent slot.
 */
@Composable
fun StageElementEditButtonsPanel(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    config: BottomPanelConfig,
    showSave: Boolean = true,
    onSave: () -> Unit,
    showClipboard: Boolean,
    onClipboard: () -> Unit,

    showDuration: Boolean = true,
    additionalSettingsType: AdditionalSettingsType,
    onDuration: () -> Unit,
    showOrientation: Boolean,
    onVertical: () -> Unit,
    onHorizontal: () -> Unit,
    showDuplicate: Boolean,
    onDuplicate: () -> Unit,
    showMove: Boolean,
    onUp: () -> Unit,
    onDown: () -> Unit,
    showDelete: Boolean,
    onDelete: () -> Unit,
    bottomExtraContent: @Composable RowScope.() -> Unit = {},
) {
    // horizontalScroll comes before padding, so the padding sits inside the scrolled content and
    // scrolls with it. For example, an 8.dp start padding slides out of view together with the
    // first button.
    Row(
        modifier
            .horizontalScroll(scrollState)
            .padding(config.panelPaddingValues),
        horizontalArrangement = config.buttonsHorizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        // showSave defaults to true, unlike showClipboard, which has no default and must always be
        // passed.
        if (showSave) {
            toolButton(
                title = stringResource(SharedLocalizeRes.string.btn_save),
                iconResId = R.drawable.ic_toolbar_save,
                onClick = onSave
            )
        }

        if (showClipboard) {
            toolButton(
                title = stringResource(SharedLocalizeRes.string.btn_clipboard),
                iconResId = R.drawable.ic_toolbar_clipboard,
                onClick = onClipboard
            )
        }

        // Composed inside the same RowScope, so the buttons it adds share the row's arrangement
        // and scroll. They appear after save and clipboard and before duration.
        bottomExtraContent()

        // Both conditions must hold: the per-type config.showDuration and the caller's
        // showDuration. If either is false the duration button is left out.
        if (config.showDuration && showDuration) {
            toolButton(
                title = "Duration",
                iconResId = com.garlero.resources.R.drawable.ic_tool_duration,
                selected = additionalSettingsType == AdditionalSettingsType.DURATION,
                onClick = onDuration
            )
        }

        // One flag controls both orientation buttons, so they appear or disappear together. The
        // first calls onVertical and the second calls onHorizontal.
        if (showOrientation) {
            toolButton(
                title = stringResource(SharedLocalizeRes.string.vertical),
                iconResId = com.garlero.resources.R.drawable.ic_horizontal,
                onClick = onVertical
            )
            toolButton(
                title = stringResource(SharedLocalizeRes.string.horizontal),
                iconResId = com.garlero.resources.R.drawable.ic_vertical,
                onClick = onHorizontal
            )
        }

        // Duplicate sits after orientation and before the move buttons. Because each flag is
        // separate, hiding one button leaves the order of the others unchanged.
        if (showDuplicate) {
            toolButton(
                title = stringResource(SharedLocalizeRes.string.btn_duplicate),
                iconResId = R.drawable.ic_toolbar_duplicate,
                onClick = onDuplicate
            )
        }

        // showMove shows or hides up and down as a pair.
        if (showMove) {
            toolButton(
                title = stringResource(SharedLocalizeRes.string.btn_up),
                iconResId = R.drawable.ic_toolbar_up,
                onClick = onUp
            )
            toolButton(
                title = stringResource(SharedLocalizeRes.string.btn_down),
                iconResId = R.drawable.ic_toolbar_down,
                onClick = onDown
            )
        }

        // Delete is always composed last when it is shown.
        if (showDelete) {
            toolButton(
                title = stringResource(SharedLocalizeRes.string.delete),
                iconResId = R.drawable.ic_toolbar_remove,
                onClick = onDelete
            )
        }
    }
}

/**
 * As a RowScope extension it can only be called inside a Row, such as the bottomExtraContent slot
 * of StageElementEditButtonsPanel. It is highlighted for OPACITY.
 */
@Composable
fun RowScope.StageElementEditOpacityButton(
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
        title = stringResource(SharedLocalizeRes.string.opacity),
        iconResId = R.drawable.ic_toolbar_opacity,
        selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
        onClick = onOpacity
    )
}

/**
 * Highlighted for COLOR. It goes through toolButton, so it takes the button style of the current
 * LocalToolButtonType.
 */
@Composable
fun RowScope.StageElementEditColorButton(
    onColor: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE
) {
    toolButton(
        title = stringResource(SharedLocalizeRes.string.btn_color),
        iconResId = R.drawable.ic_toolbar_color,
        selected = additionalSettingsType == AdditionalSettingsType.COLOR,
        onClick = onColor
    )
}

/**
 * It uses the radius label, is highlighted for CLIP and calls onClipConfig.
 */
@Composable
fun RowScope.StageElementEditClipButton(
    onClipConfig: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE
) {
    toolButton(
        title = stringResource(SharedLocalizeRes.string.radius),
        iconResId = R.drawable.ic_toolbar_radius,
        selected = additionalSettingsType == AdditionalSettingsType.CLIP,
        onClick = onClipConfig
    )
}

// Composables that lay out the edit toolbar buttons for text labels, shapes, widgets and collages.
@Composable
fun RowScope.EditTextLabelButtons(
    onEdit:() -> Unit = {},
    onBend:() -> Unit = {},
    onMask: () -> Unit = {},
    supportBrush: Boolean = false,
    supportMask: Boolean = false,
    onBrush: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType? = AdditionalSettingsType.NONE
) {
    // The buttons come in the order brush, bend, mask, edit, and brush and mask appear only when
    // supported. additionalSettingsType is nullable here, and null equals none of the values
    // compared below, so null leaves everything unselected.
    if (supportBrush) {
        toolButton(title = stringResource(com.ixnerex.localize.R.string.brush), iconResId = R.drawable.ic_toolbar_brush,
            selected = additionalSettingsType == AdditionalSettingsType.BRUSH, onClick = onBrush)
    }
    toolButton(title = stringResource(com.ixnerex.localize.R.string.btn_bend), iconResId = R.drawable.ic_bend,
        selected = additionalSettingsType == AdditionalSettingsType.BEND, onClick = onBend)

    if (supportMask) {
        toolButton(title = stringResource(com.ixnerex.localize.R.string.btn_mask), iconResId = R.drawable.ic_mask,
            selected = additionalSettingsType == AdditionalSettingsType.MASK, onClick = onMask)
    }

    // Edit has no selected state. It is always composed and placed last.
    toolButton(title = stringResource(com.ixnerex.localize.R.string.btn_edit),
        iconResId = R.drawable.ic_toolbar_edit, onClick = onEdit)
}

/**
 * Two buttons that are always shown: replace, then a photo button that calls onSelectMedia.
 */
@Composable
fun RowScope.ShapeEditButtons(
    onReplace: () -> Unit = {},
    onSelectMedia: () -> Unit = {}
) {
    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.btn_replace),
        iconResId = R.drawable.ic_toolbar_replace,
        onClick = onReplace
    )
    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.photo),
        iconResId = com.garlero.resources.R.drawable.ic_gallery,
        onClick = onSelectMedia
    )
}

/**
 * A single edit button with no selected state.
 */
@Composable
fun RowScope.WidgetEditButtons(
    onEdit:() -> Unit = {},
) {
    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.btn_edit),
        iconResId = R.drawable.ic_toolbar_edit,
        onClick = onEdit)
}

/**
 * spacingSelected has no default, so callers must pass it, while layout and background default to
 * false. The three highlights are independent booleans, so more than one can be lit at once,
 * unlike buttons that each compare one AdditionalSettingsType.
 */
@Composable
fun RowScope.CollageEditButtons(
    spacingSelected: Boolean,
    layoutSelected: Boolean = false,
    backgroundSelected: Boolean = false,
    onSpacing: () -> Unit = {},
    onReplace: () -> Unit = {},
    onBackground: () -> Unit = {},
    onLayout: () -> Unit = {}
) {
    // Layout comes first, then replace, spacing and background.
    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.tool_mode_layout),
        iconResId = R.drawable.ic_toolbar_layout,
        selected = layoutSelected,
        onClick = onLayout
    )

    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.btn_replace),
        iconResId = R.drawable.ic_toolbar_replace,
        onClick = onReplace
    )

    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.spacing),
        iconResId = com.garlero.resources.R.drawable.ic_tool_mode_spacing,
        selected = spacingSelected,
        onClick = onSpacing
    )

    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.background),
        iconResId = R.drawable.ic_background,
        selected = backgroundSelected,
        onClick = onBackground
    )
}

/**
 * A crop button with no selected or enabled state. It only calls onCrop.
 */
@Composable
fun RowScope.CropButton(
    onCrop: () -> Unit = {},
) {
    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.btn_crop),
        iconResId = R.drawable.ic_toolbar_crop,
        onClick = onCrop
    )
}

@Composable
fun RowScope.StickerEditButtons(
    onEdit: () -> Unit = {},
    hideReplace: Boolean = false,
) {
    // When hideReplace is true nothing is composed, so this adds no button and no gap to the row.
    // The button calls onEdit.
    if (!hideReplace) {
        toolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_replace),
            iconResId = R.drawable.ic_toolbar_replace,
            onClick = onEdit
        )
    }
}

/**
 * Кнопка тулбара: открывает редактор фигуры.
 */
@Composable
fun RowScope.StageElementEditShapesButton(
    onShapes: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    // The title is a literal string. The button is highlighted for SHAPES.
    toolButton(
        title = "Shapes",
        iconResId = R.drawable.ic_tool_shape,
        selected = additionalSettingsType == AdditionalSettingsType.SHAPES,
        onClick = onShapes
    )
}

/**
 * Кнопка тулбара: открывает редактор обводки.
 */
@Composable
fun RowScope.StageElementEditStickerBorderButton(
    onBorder: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    // The icon comes from the com.garlero.textedit resources, not this module's own R. The button
    // is highlighted for STICKER_BORDER.
    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.tool_border),
        iconResId = com.garlero.textedit.R.drawable.ic_tab_border,
        selected = additionalSettingsType == AdditionalSettingsType.STICKER_BORDER,
        onClick = onBorder
    )
}


@Composable
fun RowScope.StageElementEditShadowButton(
    isSupported: Boolean,
    onShadow: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    // Returning early emits nothing, so the row gets no placeholder or gap when shadows are
    // unsupported.
    if (!isSupported) return
    toolButton(
        title = stringResource(com.ixnerex.localize.R.string.color_tab_shadows),
        iconResId = com.garlero.textedit.R.drawable.ic_tab_shadow,
        selected = additionalSettingsType == AdditionalSettingsType.SHADOW,
        onClick = onShadow
    )
}


/**
 * Кнопка тулбара: открывает редактор рамки.
 */
@Composable
fun RowScope.StageElementEditFrameButton(
    onFrame: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    // Highlighted for FRAME. The call passes nothing but the label, icon, selection and callback.
    toolButton(
            title = stringResource(com.ixnerex.localize.R.string.frame),
            iconResId = R.drawable.ic_tool_frame,
            selected = additionalSettingsType == AdditionalSettingsType.FRAME,
            onClick = onFrame
        )
}

/**
 * Кнопка тулбара: открывает редактор фильтров.
 */
@Composable
fun RowScope.StageElementEditFilterButton(
    onFilter: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    // It uses the same literal title and icon as the filter button in PhotoEditPanel, but is
    // highlighted for FILTER rather than by a boolean.
    toolButton(
            title = "Filter",
            iconResId = R.drawable.ic_tool_filters,
            selected = additionalSettingsType == AdditionalSettingsType.FILTER,
            onClick = onFilter
        )
}

/**
 * Preview of the remove-background button in four states side by side. Each instance sets one flag
 * and leaves the others at their defaults: plain, selected, loading and disabled.
 */
@PreviewPixel
@Composable
private fun StageElementEditRemoveBgButtonPreview() {
    // The instances are RowScope extensions, so they need a Row. This Row sets no
    // LocalToolButtonType, so toolButton renders them with the local's default type.
    Row(verticalAlignment = Alignment.Top) {
        StageElementEditRemoveBgButton()
        StageElementEditRemoveBgButton(selected = true)
        StageElementEditRemoveBgButton(loading = true)
        StageElementEditRemoveBgButton(enabled = false)
    }
}

/**
 * The only button in this file that passes enabled and loading through to toolButton, so the
 * caller can mark it loading or disabled. It is expression-bodied, and toolButton returns Unit, so
 * this does too.
 */
@Composable
fun RowScope.StageElementEditRemoveBgButton(selected: Boolean = false, loading: Boolean = false, enabled: Boolean = true, onClick: () -> Unit = {}) = toolButton(
    title = stringResource(com.ixnerex.localize.R.string.action_remove_bg),
    iconResId = com.garlero.resources.R.drawable.ic_action_remove_bg,
    selected = selected,
    enabled = enabled,
    loading = loading,
    onClick = onClick
)

@Composable
fun RowScope.LinkTemplateEditButtons(isStyleSupported: Boolean, onStyle: () -> Unit = {}) {
    // When isStyleSupported is false, nothing is composed and onStyle is never offered.
    if(isStyleSupported) {
        toolButton(title = "Change", iconResId = R.drawable.ic_change, onClick = onStyle)
    }
}

@Composable
fun RowScope.ColorableButton(isSupported: Boolean, isSelected: Boolean = false, onClick: () -> Unit = {}) {
    // Selection comes from isSelected, not from an AdditionalSettingsType, and nothing is composed
    // when isSupported is false.
    if(isSupported) {
        toolButton(title = "Color", iconResId = com.garlero.resources.R.drawable.ic_tab_color, onClick = onClick, selected = isSelected)
    }
}

@Composable
fun RowScope.BorderableButton(isSupported: Boolean, isSelected: Boolean = false, onClick: () -> Unit = {}) {
    // It follows the same pattern as ColorableButton, using the textedit module's border icon.
    if(isSupported) {
        toolButton(title = "Border", iconResId = com.garlero.textedit.R.drawable.ic_tab_border, onClick = onClick, selected = isSelected)
    }
}

/**
 * A static local: changing the provided value recomposes the whole subtree under its provider
 * rather than only its readers, which fits a value set once per screen. Without a provider, the
 * type in the lambda is used.
 */
val LocalToolButtonType = staticCompositionLocalOf { ToolButtonType.FONTLY }

/**
 * Read only in the BoomerangToolButton branches of toolButton. The other button composables never
 * receive it.
 */
val LocalToolButtonMode = staticCompositionLocalOf { ToolButtonMode.NORMAL }

// Renders the tool button styled for the current LocalToolButtonType.
@Composable
private fun toolButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    iconResId: Int = R.drawable.ic_toolbar_add,
    selected: Boolean = false,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Read once per button. Every button under the same provider resolves the same type, so the
    // whole toolbar shares one style.
    val buttonType = LocalToolButtonType.current
    // The when lists each type with no else branch. Four types map to ToolButton, two to
    // ReelyToolButton, two to BoomerangToolButton and one to SidlyToolButton. All of them get the
    // same arguments in the same order.
    when (buttonType) {
        ToolButtonType.FONTLY -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.PIXIE -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.SIDLY -> SidlyToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.REELY -> ReelyToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.ODDY -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.WATERMARK -> ToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        ToolButtonType.TOMARK -> ReelyToolButton(modifier, title, iconResId, selected, enabled, loading, onClick)
        // The mode goes in positionally between enabled and loading, which follows
        // BoomerangToolButton's parameter order rather than ToolButton's.
        ToolButtonType.BOOMERANG -> BoomerangToolButton(modifier, title, iconResId, selected, enabled, LocalToolButtonMode.current, loading, onClick)
        ToolButtonType.GIFMAKER -> BoomerangToolButton(modifier, title, iconResId, selected, enabled, LocalToolButtonMode.current, loading, onClick)
    }
}


@Composable
fun ToolButtonType.config(): BottomPanelConfig = when (this) {
    // The only branch that sets addEnabled and enables layers and background. Zero padding and
    // Arrangement.Start put the buttons edge to edge.
    ToolButtonType.FONTLY -> BottomPanelConfig(
        addEnabled = true,
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = true,
        backgroundEnabled = true,
        addVisible = true,
        layersAndBackgroundVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(0.dp),
        buttonsHorizontalArrangement = Arrangement.Start
    )

    // Delete is enabled but layers and background are not. The add button and the
    // layers-and-background controls are made visible.
    ToolButtonType.PIXIE -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        addVisible = true,
        layersAndBackgroundVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(0.dp),
        buttonsHorizontalArrangement = Arrangement.Start
    )

    // The only branch with top vertical alignment. It has an 8.dp bottom padding, no side padding,
    // and 8.dp between buttons.
    ToolButtonType.SIDLY -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.Top,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(start = 0.dp, end = 0.dp, bottom = 8.dp),
        buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp)
    )

    // Delete is disabled here and in the three branches of types that share this button style or
    // BoomerangToolButton. Side and bottom padding are 8.dp each.
    ToolButtonType.REELY -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
        buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp)
    )

    // Sets the same values as the second branch.
    ToolButtonType.ODDY -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        addVisible = true,
        layersAndBackgroundVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(0.dp),
        buttonsHorizontalArrangement = Arrangement.Start
    )

    // Like the second branch but without layersAndBackgroundVisible, and with 8.dp padding on the
    // sides and bottom plus 8.dp between buttons.
    ToolButtonType.WATERMARK -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = true,
        layersEnabled = false,
        backgroundEnabled = false,
        addVisible = true,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
        buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp)
    )

    // Matches the earlier branch for the type that shares ReelyToolButton, except that
    // extraContent is set to null explicitly.
    ToolButtonType.TOMARK -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
        buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp),
        extraContent = null
    )

    // spacedBy with CenterHorizontally adds horizontal centering to the 8.dp gaps. Bottom padding
    // is zero.
    ToolButtonType.BOOMERANG -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 0.dp),
        buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
    )

    // Sets the same values as the previous branch, which matches its shared use of
    // BoomerangToolButton in toolButton.
    ToolButtonType.GIFMAKER -> BottomPanelConfig(
        editEnabled = false,
        deleteEnabled = false,
        layersEnabled = false,
        backgroundEnabled = false,
        verticalAlignment = Alignment.CenterVertically,
        panelBackground = MaterialTheme.colorScheme.background,
        panelPaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 0.dp),
        buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
    )

}
