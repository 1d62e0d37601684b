/*
 * Builds a horizontal, scrollable colour chooser in Compose and a picker dialog for custom
 * colours. The row shows an optional no-colour entry, an optional picker entry, bookmarked colours
 * from ColorPickerViewModel, a divider when any bookmarks exist, and palette colours filtered by
 * the gradient toggle. ColorListContainer owns the toggle and the dialog's visibility and passes
 * both into ColorList. PickColorDialog drives a ColorPickerController from the wheel, two sliders
 * and a hex field, and mirrors the controller's colour into the view model so the bookmark icon
 * follows it. Confirming writes the colour and alpha back into ColorState and closes the dialog;
 * sizes, corners, border colour and the selected badge come from LocalColorsListAppearance.
 */
package com.garlero.colorlist

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BookmarkAdded
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.github.skydoves.colorpicker.compose.AlphaSlider
import com.github.skydoves.colorpicker.compose.AlphaTile
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.garlero.engine.model.GradientColor
import com.garlero.resources.R
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private const val TAG = "ColorsList"

/**
 * Static local: when a provided value changes, the whole subtree under its provider recomposes
 * instead of only the readers. Without a provider, a default ColorsListAppearance() is used.
 */
val LocalColorsListAppearance = staticCompositionLocalOf { ColorsListAppearance() }
/**
 * The slider box is 35dp tall and its thumb is 24dp across (twice SliderThumbRadius), so the thumb
 * fits with room above and below.
 */
private val SliderHeight = 35.dp
/**
 * Shared with the AlphaSlider and BrightnessSlider tracks drawn inside ColorSlider.
 */
internal val SliderCornerRadius = 8.dp
private val SliderThumbRadius = 12.dp

/**
 * Paints one swatch that fills the size given by its modifier. Clip comes before background, so
 * the fill takes the rounded shape, and the border uses the same shape so it follows the corners.
 */
@Composable
private fun CanvasColorItem(
    modifier: Modifier = Modifier,
    color: GradientColor,
    cornerRadius: Dp,
    borderColor: Color = Color.White,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val toColor = color.toColor
    // Gradient colours run top to bottom from color.color to toColor. A missing toColor falls back
    // to Color(0), which is fully transparent.
    val finalModifier =
        if (color.isGradient()) {
            modifier.fillMaxSize().clip(RoundedCornerShape(cornerRadius)).background(
                Brush.verticalGradient(listOf(Color(color.color), Color(toColor ?: 0)))
            )
        } else {
            modifier.fillMaxSize().clip(RoundedCornerShape(cornerRadius)).background(Color(color.color))
        }
    Box(modifier = finalModifier.border(1.dp, borderColor, RoundedCornerShape(cornerRadius)), content = content)
}

/**
 * Draws a tappable swatch plus an optional badge. The badge sits in the unpadded outer Box while
 * the swatch is inset by 4dp, so the TopEnd badge overlaps the swatch's corner.
 */
@Composable
internal fun ColorItem(
    modifier: Modifier = Modifier,
    color: GradientColor = GradientColor(-16776961),
    borderColor: Color = Color.White,
    selected: Boolean = false,
    iconSelectedResId: Int,
    colorItemContent: @Composable BoxScope.() -> Unit = {},
    onClick: () -> Unit = {},
) {
    val appearance = LocalColorsListAppearance.current
    val contentColor = LocalContentColor.current
    Box(modifier = modifier) {
        Box(modifier = Modifier.padding(4.dp)) {
            // Remembered so the same interaction source and ripple are reused on every
            // recomposition. The ripple has no keys, so it keeps the content colour from the first
            // composition, at 15% alpha.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = remember { ripple(bounded = false, color = contentColor.copy(alpha = 0.15f)) }
            CanvasColorItem(
                modifier = Modifier.size(appearance.itemWidth, appearance.itemHeight)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        role = Role.Button,
                        onClick = onClick,
                    ),
                color = color,
                cornerRadius = appearance.cornerRadius,
                borderColor = borderColor,
                content = colorItemContent,
            )
        }
        // Composed after the swatch, so the badge is drawn on top of it. The empty description
        // leaves it out of accessibility text.
        if (selected) {
            Image(painterResource(iconSelectedResId), "", modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * Passing any modifier replaces the default, which drops its full width and 16dp start padding
 * too. onColorClick defaults to colorState.pickColor, and ColorList uses it for bookmarked and
 * palette swatches.
 */
@Composable
fun ColorListContainer(
    modifier: Modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
    colorState: ColorState,
    useNoColor: Boolean = false,
    useColorPicker: Boolean = true,
    disableGradient: Boolean = false,
    onlyGradient: Boolean = false,
    state: LazyListState = rememberLazyListState(),
    onColorClick: (GradientColor) -> Unit = { colorState.pickColor(it) },
    viewModel: ColorPickerViewModel = hiltViewModel(),
) {
    val appearance = LocalColorsListAppearance.current
    // Starts at onlyGradient. Because remember has no key, later changes to onlyGradient are
    // ignored. With disableGradient the toggle is hidden, so the mode stays at its initial value.
    val gradientState = remember { mutableStateOf(onlyGradient) }
    val showColorPickerState = remember { mutableStateOf(false) }
    // Created here rather than inside the dialog, so one controller instance serves every time the
    // dialog is opened.
    val colorPickerController = rememberColorPickerController()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!disableGradient) {
            // Flips gradient mode. ColorList filters the palette by the new value, and the icon
            // tint shows the current mode.
            Button(
                onClick = { gradientState.value = !gradientState.value },
                modifier = Modifier.size(appearance.itemWidth, appearance.itemHeight),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surface),
                contentPadding = PaddingValues(0.dp),
            ) {
                Icon(
                    painterResource(R.drawable.ic_color_type),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = if (gradientState.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                )
            }
            Spacer(Modifier.width(4.dp))
            HorizontalDivider(
                modifier = Modifier.size(2.dp, 21.dp).align(Alignment.CenterVertically),
                thickness = 2.dp,
                color = MaterialTheme.colorScheme.surface,
            )
            Spacer(Modifier.width(2.dp))
        }
        // The picker entry only raises showColorPickerState; the dialog itself is composed below.
        ColorList(
            useNoColor = useNoColor,
            useColorPicker = useColorPicker,
            colorState = colorState,
            isGradient = gradientState.value,
            onColorPickClick = { showColorPickerState.value = true },
            onColorClick = onColorClick,
            state = state,
            viewModel = viewModel,
        )
    }

    when {
        // The dialog is in composition only while the flag is true. Closing it disposes its
        // remembered state, so the hex text restarts at FFFFFF on the next opening.
        showColorPickerState.value ->
            PickColorDialog(showColorPickerState, colorPickerController, colorState, viewModel)
    }
}

/**
 * Any path that closes the dialog sets showColorPickerState to false, which removes this
 * composable from the parent.
 */
@Composable
internal fun PickColorDialog(
    showColorPickerState: MutableState<Boolean>,
    controller: ColorPickerController,
    colorState: ColorState,
    viewModel: ColorPickerViewModel = hiltViewModel(),
) {
    // Starts at white and only follows the wheel once a user-driven change arrives, so it does not
    // reflect colorState's colour on opening.
    val hexCodeState = remember { mutableStateOf("FFFFFF") }
    // Holds the wheel point last seen by onColorChanged. A change whose point differs from it is
    // treated as a new wheel pick, as opposed to a slider moving alpha or brightness.
    val lastWheelSelectedPoint = remember { mutableStateOf(Offset.Unspecified) }

    // Cleared on dispose, so callbacks arriving after the dialog leaves composition skip their
    // state updates.
    val active = remember { mutableStateOf(true) }
    DisposableEffect(Unit) {
        onDispose {
            active.value = false
        }
    }
    val focusManager = LocalFocusManager.current

    val focusRequester = remember { FocusRequester() }
    val isBookmarked by viewModel.isBookmarked.collectAsState(false)
    // snapshotFlow emits whenever the controller's selected colour changes. Each emission pushes
    // the ARGB value to the view model, which drives isBookmarked for the icon and for
    // toggleBookmark.
    LaunchedEffect(Unit) {
        snapshotFlow {
            controller.selectedColor.value
        }.onEach {
            viewModel.setColor(GradientColor(controller.selectedColor.value.toArgb()))
        }.launchIn(this)
    }
    // Moves the wheel to the colour already in colorState, then records the resulting point as the
    // baseline for later comparisons.
    LaunchedEffect(Unit) {
        controller.selectByColor(colorState.composeColor, true)
        lastWheelSelectedPoint.value = controller.selectedPoint.value
    }
    Dialog(onDismissRequest = { showColorPickerState.value = false }) {
        val keyboardController = LocalSoftwareKeyboardController.current
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surface).padding(16.dp),
        ) {
            // Wheel + bookmark button overlay
            Box {
                HsvColorPicker(
                    modifier = Modifier.fillMaxWidth()
                        .height(300.dp)
                        .padding(8.dp),
                    controller = controller,
                    onColorChanged = {
                        val isActive = active.value
                        if (isActive) {
                            // Only a user change that moves the wheel point resets alpha and
                            // brightness to 1. For example, with brightness at 0.3, tapping a new
                            // hue brings brightness back to 1, while dragging a slider leaves the
                            // point and the values as they are.
                            val currentPoint = controller.selectedPoint.value
                            val needAutoColorBehavior =
                                it.fromUser && currentPoint != lastWheelSelectedPoint.value
                            lastWheelSelectedPoint.value = currentPoint
                            if (needAutoColorBehavior) {
                                controller.setAlpha(1f, true)
                                controller.setBrightness(1f, true)
                            }
                            // Update hexCode
                            if (it.fromUser) {
                                // The envelope's hex code has eight digits with alpha first, and
                                // dropping two leaves RGB. For example, FF3366CC becomes 3366CC.
                                // Only user changes update it, so text typed into the field is not
                                // overwritten by applyHexColor's programmatic selection.
                                val hexCode = it.hexCode.substring(2)
                                hexCodeState.value = hexCode
                            }
                        }
                        Log.d("bbb", "ColorList() called with: colorEnvelope = $controller $it")
                    },
                )

                // Passes the current state so the view model can decide whether to add or remove.
                // The graphicsLayer shift moves the icon 12dp up and right when drawn, without
                // changing layout.
                IconButton(
                    onClick = { viewModel.toggleBookmark(isBookmarked) },
                    modifier = Modifier.size(56.dp)
                        .align(Alignment.TopEnd)
                        .graphicsLayer {
                            translationY = -12.dp.toPx()
                            translationX = 12.dp.toPx()
                        },
                ) {
                    Icon(
                        imageVector = if (isBookmarked) {
                            Icons.Default.BookmarkAdded
                        } else {
                            Icons.Default.BookmarkBorder
                        },
                        contentDescription = if (isBookmarked) "Remove bookmark" else "Add bookmark",
                        modifier = Modifier.size(42.dp),
                        tint = if (isBookmarked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // Alpha slider: the thumb reads the controller's alpha and drags write it back as a
            // user change.
            ColorSlider(
                value = { controller.selectedColor.value.alpha },
                onValueChange = { controller.setAlpha(it, true) },
                track = { modifier ->
                    AlphaSlider(modifier, controller, SliderCornerRadius, wheelAlpha = 0f)
                },
            )
            Spacer(Modifier.height(12.dp))
            // Brightness slider: the thumb position uses the largest RGB channel, matching HSV
            // value.
            ColorSlider(
                value = { controller.selectedColor.value.brightness() },
                onValueChange = { controller.setBrightness(it, true) },
                track = { modifier ->
                    BrightnessSlider(modifier, controller, SliderCornerRadius, wheelAlpha = 0f)
                },
            )
            Spacer(Modifier.height(28.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Previews the controller's current colour, including its alpha.
                AlphaTile(
                    modifier = Modifier.size(56.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    controller = controller,
                )
                Spacer(Modifier.width(16.dp))
                // Each edit strips '#', keeps only hex digits, limits the text to eight and
                // uppercases it. For example, "#12zz3a4b5c6d" becomes "123A4B5C". Any non-empty
                // result is applied to the controller at once as a live preview.
                TextField(
                    value = hexCodeState.value.uppercase(),
                    onValueChange = { onHexCodeTextChange ->
                        val filtered = onHexCodeTextChange
                            .replace("#", "")
                            .filter { char ->
                                char.isDigit() ||
                                        char in 'A'..'F' ||
                                        char in 'a'..'f'
                            }
                            .take(8) // ARGB
                            .uppercase()

                        hexCodeState.value = filtered

                        if (filtered.isNotEmpty()) {
                            applyHexColor(filtered, controller)
                        }
                    },
                    modifier = Modifier.weight(1F)
                        .focusRequester(focusRequester)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, color = Color.Gray, shape = RoundedCornerShape(8.dp)),
                    readOnly = false,
                    textStyle = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    ),
                    colors =
                        TextFieldDefaults.colors(
                            focusedTextColor = MaterialTheme.colorScheme.onSurface,
                            unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                            focusedContainerColor = Color(0xFF05051D),
                            unfocusedContainerColor = Color(0xFF05051D),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        ),
                    shape = RoundedCornerShape(8.dp),
                    visualTransformation = VisualTransformation {
                        // Shows a '#' before the stored text. The offset mapping shifts by one
                        // each way, and a cursor before the '#' maps to 0.
                        TransformedText(
                            AnnotatedString("#${it.text}"),
                            offsetMapping = object : OffsetMapping {
                                override fun originalToTransformed(offset: Int) = offset + 1
                                override fun transformedToOriginal(offset: Int) =
                                    (offset - 1).coerceAtLeast(0)
                            },
                        )
                    },
                    keyboardOptions =
                        KeyboardOptions(
                            imeAction = ImeAction.Done,
                        ),
                    keyboardActions =
                        KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                                focusManager.clearFocus(force = true)
                                submit(colorState, controller, showColorPickerState)
                            },
                        ),
                    singleLine = true,
                )
                Spacer(Modifier.width(16.dp))
                // Confirm button with the same effect as the keyboard's Done action.
                Button(
                    onClick = {
                        submit(colorState, controller, showColorPickerState)
                    },
                    modifier = Modifier.size(56.dp),
                    shape = CircleShape,
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                        ),
                    elevation =
                        ButtonDefaults.buttonElevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            focusedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            disabledElevation = 0.dp,
                        ),
                    contentPadding = PaddingValues(4.dp),
                    content = ComposableSingletonsColorsListKt.topButtonTickIcon,
                )
            }
        }
    }
}

/**
 * Text longer than six digits is read as ARGB and padded to eight; shorter text is read as RGB and
 * padded to six. For example, "ABC" becomes #ABC000, and "1234567" becomes #12345670 with alpha
 * 0x12. parseColor throws on input it cannot read; that is caught and logged, leaving the
 * controller unchanged. Selection is made with fromUser false, so onColorChanged neither resets
 * alpha and brightness nor rewrites the hex text.
 */
private fun applyHexColor(hex: String, controller: ColorPickerController) {
    try {
        if (hex.length > 6) {
            // ARGB
            val color = android.graphics.Color.parseColor("#${hex.padEnd(8, '0')}")
            controller.selectByColor(Color(color), false)
        } else {
            // RGB
            val color = android.graphics.Color.parseColor("#${hex.padEnd(6, '0')}")
            controller.selectByColor(Color(color), false)
        }
    } catch (e: Exception) {
        Log.d("ColorPicker", "Invalid color format: $hex")
    }
}

/**
 * Stores the controller's colour as ARGB and its alpha separately as opacity, then closes the
 * dialog.
 */
private fun submit(
    colorState: ColorState,
    colorPickerController: ColorPickerController,
    showColorPickerState: MutableState<Boolean>
) {
    colorState.color = GradientColor(colorPickerController.selectedColor.value.toArgb())
    colorState.opacity = colorPickerController.selectedColor.value.alpha
    showColorPickerState.value = false
}

/**
 * A slider drawn over any track composable. The thumb position is read from value and drag
 * positions are reported through onValueChange, with both in 0 to 1.
 */
@Composable
private fun ColorSlider(
    value: () -> Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    track: @Composable (Modifier) -> Unit,
) {
    Box(
        modifier
            .fillMaxWidth()
            .height(SliderHeight)
            .pointerInput(Unit) {
                val thumbRadiusPx = SliderThumbRadius.toPx()

                awaitPointerEventScope {
                    val sliderWidth = size.width - thumbRadiusPx
                    val leftBoundary = thumbRadiusPx / 2
                    val rightBoundary = leftBoundary + sliderWidth

                    while (true) {
                        awaitPointerEvent(PointerEventPass.Initial).changes.forEach { pc ->
                            if (pc.pressed) {
                                pc.consume()
                                // Maps x to a fraction of the width minus one thumb radius,
                                // starting half a radius in. For example, width 300px and radius
                                // 30px give sliderWidth 270 and leftBoundary 15, so x = 150 yields
                                // 0.5. Positions outside the range clamp to 0 or 1.
                                onValueChange(((pc.position.x - leftBoundary) / sliderWidth).coerceIn(0F, 1F))
                            }
                        }
                    }
                }
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        track(Modifier.fillMaxSize())
        Box(
            Modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    val w = constraints.maxWidth
                    val dw = w - placeable.width
                    layout(w, placeable.height) {
                        placeable.placeRelative((value().coerceIn(0f, 1f) * dw).roundToInt(), 0)
                    }
                }
                .size(SliderThumbRadius * 2F)
                .background(Color.White, CircleShape)
        )
    }
}

/**
 * The largest of the RGB channels is the HSV value. For example, red 0.2, green 0.6 and blue 0.4
 * give 0.6.
 */
private fun Color.brightness(): Float =
    maxOf(red, maxOf(green, blue))

/**
 * Lays out the row in this order: no-colour, picker, bookmarks, a divider when bookmarks exist,
 * then the palette swatches whose gradient flag equals isGradient.
 */
@Composable
fun ColorList(
    colorState: ColorState,
    useNoColor: Boolean = false,
    useColorPicker: Boolean = true,
    isGradient: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(end = 16.dp),
    onColorPickClick: () -> Unit = {},
    onColorClick: (GradientColor) -> Unit = { colorState.pickColor(it) },
    state: LazyListState = rememberLazyListState(),
    viewModel: ColorPickerViewModel = hiltViewModel(),
) {
    val appearance = LocalColorsListAppearance.current
    val bookmarkedColors by viewModel.bookmarkedColors.collectAsState(emptyList())
    val palette by viewModel.palette.collectAsState()
    // Recomputed only when the palette or gradient mode changes.
    val shownPalette = remember(palette, isGradient) {
        palette.filter { it.isGradient() == isGradient }
    }
    // Reruns when the visible lists or the mode change. Scrolling happens only while the list is
    // at its initial position, so it never overrides a scroll the user made. The index comes from
    // selectedColorIndex, given the same lists and flags that decide the row's contents.
    LaunchedEffect(shownPalette, bookmarkedColors, isGradient) {
        // Only scroll to the selection while the list is still at its initial position
        if (state.firstVisibleItemIndex != 0 || state.firstVisibleItemScrollOffset != 0) return@LaunchedEffect
        val selectedIndex = selectedColorIndex(
            colorState.color,
            bookmarkedColors.map { it.color },
            shownPalette,
            useNoColor,
            useColorPicker,
        )
        // The effect stops when no entry matches the selection or the selected item is already on
        // screen.
        if (selectedIndex < 0) return@LaunchedEffect
        if (state.layoutInfo.visibleItemsInfo.any { it.index == selectedIndex }) return@LaunchedEffect
        // Leaves up to ScrollLeadingItems entries before the selection. For example, index 10
        // scrolls to 7, and index 2 clamps to 0.
        state.scrollToItem((selectedIndex - ScrollLeadingItems).coerceAtLeast(0))
    }
    LazyRow(
        state = state,
        contentPadding = contentPadding,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shown as selected when the colour's int is 0. Tapping it writes noColor and opacity 0
        // straight into colorState instead of going through onColorClick.
        if (useNoColor) {
            item("NoColor") {
                ColorItem(
                    color = GradientColor.noColor,
                    borderColor = appearance.itemBorderColor,
                    selected = colorState.color.color == 0,
                    iconSelectedResId = appearance.iconSelectedResId,
                    colorItemContent = ComposableSingletonsColorsListKt.noColorIcon,
                    onClick = {
                        colorState.color = GradientColor.noColor
                        colorState.opacity = 0f
                    },
                )
            }
        }
        // Never shown as selected. Tapping only asks the caller to open the dialog.
        if (useColorPicker) {
            item("ColorPicker") {
                ColorItem(
                    color = GradientColor.noColor,
                    borderColor = appearance.itemBorderColor,
                    selected = false,
                    iconSelectedResId = appearance.iconSelectedResId,
                    colorItemContent = ComposableSingletonsColorsListKt.colorPickerIcon,
                    onClick = onColorPickClick,
                )
            }
        }
        // These items have no explicit key, so they are identified by position. Selection compares
        // the whole GradientColor, not just its int.
        items(bookmarkedColors) { bookmarkedColor ->
            ColorItem(
                color = bookmarkedColor.color,
                borderColor = appearance.itemBorderColor,
                selected = colorState.color == bookmarkedColor.color,
                iconSelectedResId = appearance.iconSelectedResId,
                onClick = { onColorClick(bookmarkedColor.color) },
            )
        }
        if (bookmarkedColors.isNotEmpty()) {
            item("custom_colors_divider") {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 4.dp).size(2.dp, 21.dp),
                    thickness = 2.dp,
                    color = MaterialTheme.colorScheme.surface,
                )
            }
        }
        // Palette swatches compare and report the same way as bookmarks.
        items(shownPalette) { color ->
            ColorItem(
                color = color,
                borderColor = appearance.itemBorderColor,
                selected = colorState.color == color,
                iconSelectedResId = appearance.iconSelectedResId,
                onClick = { onColorClick(color) },
            )
        }
    }
}

@Composable
@Preview
private fun ColorListPreview() {
    Surface {
    }
}

/**
 * Three sliders with empty tracks, showing the thumb at the start, middle and end.
 */
@Preview
@Composable
private fun ColorSliderPreview() {
    Column (modifier = Modifier.padding(16.dp)) {
        listOf(0f, 0.5f, 1f).forEach { alpha ->
            ColorSlider(value = { alpha }, onValueChange = {}, track = {})
            Spacer(Modifier.height(12.dp))
        }
    }
}

@Preview
@Composable
private fun pickerPrev() {
    MaterialTheme(
        colorScheme = darkColorScheme(
            surface = Color.DarkGray
        )
    ) {
    }
}

/**
 * How many items stay visible before the selected one after the automatic scroll in ColorList.
 */
private const val ScrollLeadingItems = 3
