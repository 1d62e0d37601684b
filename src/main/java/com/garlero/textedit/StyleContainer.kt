package com.garlero.textedit

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.colorlist.ColorState
import com.garlero.colorlist.rememberColorState
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.CanvasState
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.ShadowState
import com.ixnerex.commonandroid.ui.components.ValueSliderM3

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

private const val TAG = "ColorsContainer"

// ---- Stroke width: 0..10px ----
const val STROKE_WIDTH_MIN = 0f
const val STROKE_WIDTH_MIN_MAX = 10f

// ---- Line spacing: -100..100 ----
const val LINE_SPACING_MIN = -100
const val LINE_SPACING_MAX = 100

// ---- Letter spacing: -0.3..0.3 ----
const val LETTER_SPACING_MIN = -0.3f
const val LETTER_SPACING_MAX = 0.3f

// ---- Shadow blur radius: 0..10 ----
const val BLUR_RADIUS_MIN = 0f
const val BLUR_RADIUS_MAX = 10f

// ---- Shadow distance: 0..20 ----
const val BLUR_DISTANCE_MIN = 0f
const val BLUR_DISTANCE_MAX = 20f

// ---- Canvas corner radius: 0..100px ----
const val CANVAS_RADIUS_MIN = 0f
const val CANVAS_RADIUS_MAX = 100f

// ---- Canvas height: 0..100px ----
const val CANVAS_HEIGHT_MIN = 0f
const val CANVAS_HEIGHT_MAX = 100f

// ---- Canvas width: 0..160px ----
const val CANVAS_WIDTH_MIN = 0f
const val CANVAS_WIDTH_MAX = 160f

// ---- Canvas offset limits ----
const val CANVAS_OFFSETX_MAX = 300f
const val CANVAS_OFFSETY_MAX = 200f

// ---- Border width: 0..10px ----
const val BORDER_WIDTH_MIN = 0f
const val BORDER_WIDTH_MIN_MAX = 10f

// ---- Text font size limits ----
const val TEXT_SIZE_MIN = 10f
const val TEXT_SIZE_MAX = 256f

/**
 * Edits all text styling through caller-owned states, and only writes into the states it is given.
 * Defaults such as the background's 0xFFFFFFFF.toInt() are opaque white; toInt() is needed because
 * that literal is a Long outside Int range.
 */
@Composable
fun StyleContainer(
    modifier: Modifier = Modifier,
    mode: MutableState<ParamMode> = mutableStateOf(ParamMode.COLORS),
    fillColorState: ColorState = rememberColorState(),
    backGroundColorState: ColorState = rememberColorState(baseColor = GradientColor(0xFFFFFFFF.toInt())),
    canvasState: CanvasState,
    borderColorState: ColorState = rememberColorState(),
    borderWidthState: MutableState<Float> = remember { mutableStateOf(1f) },
    strokeColorState: ColorState = rememberColorState(),
    strokeWidthState: MutableState<Float> = remember { mutableStateOf(1f) },
    shadowColorState: ColorState = rememberColorState(),
    shadowState: ShadowState,
    lineIntervalState: MutableState<Int> = remember { mutableStateOf(30) },
    letterSpacingState: MutableState<Float> = remember { mutableStateOf(1.0f) },
    alignState: MutableState<Paint.Align> = remember { mutableStateOf(Paint.Align.LEFT) },
    isCurrentFontColor: Boolean = false
) {
    // Each tab keeps its own list state up here, so a tab's scroll position survives switching
    // away, because only the selected tab's content is composed.
    val colorsListState: LazyListState = rememberLazyListState()
    val strokeListState: LazyListState = rememberLazyListState()
    val canvasListState: LazyListState = rememberLazyListState()
    val shadowListState: LazyListState = rememberLazyListState()
    val borderListState: LazyListState = rememberLazyListState()
    val tabsListState: LazyListState = rememberLazyListState()

    // Using LaunchedEffect to scroll to the selected mode when entering the screen
    LaunchedEffect(Unit) {
        // When isCurrentFontColor is true, the COLORS and STROKE tabs are left out, so every later
        // tab sits two places earlier. Subtracting 2 maps the ordinal to the index of the visible
        // tab.
        val scrollIndex =
            if (isCurrentFontColor) mode.value.ordinal - 2 else mode.value.ordinal
        // maxOf clamps to 0 so a mode before the hidden tabs cannot give a negative index. Keyed
        // on Unit, this runs once per entry, and later mode changes do not scroll the row.
        tabsListState.scrollToItem(maxOf(0, scrollIndex))
    }

    // A mode whose tab is hidden in this case cannot stay selected. It falls back to CANVAS, the
    // first tab still shown. The write happens during composition and triggers one more
    // recomposition.
    if (isCurrentFontColor && mode.value.skipForColorsFonts()) {
        mode.value = ParamMode.CANVAS
    }

    // navigationBarsPadding comes after verticalScroll, so the inset pads the scrolled content.
    // The last controls can then scroll clear of the navigation bar.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button shows the current alignment, and a tap moves it one step in a fixed
            // cycle: LEFT to CENTER to RIGHT and back to LEFT.
            when (alignState.value) {
                Paint.Align.LEFT -> alignButton(R.drawable.ic_align_left) {
                    alignState.value = Paint.Align.CENTER
                }

                Paint.Align.CENTER -> alignButton(R.drawable.ic_align_center) {
                    alignState.value = Paint.Align.RIGHT
                }

                Paint.Align.RIGHT -> alignButton(R.drawable.ic_align_right) {
                    alignState.value = Paint.Align.LEFT
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            VerticalDivider(
                modifier = Modifier
                    .size(width = 2.dp, height = 21.dp)
                    .align(Alignment.CenterVertically),
                thickness = 2.dp,
            )
            // weight(1f) gives the template row the width left after the align button and divider,
            // so it scrolls within that space.
            LazyRow(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) {
                getTextStyleTemplates().forEach { template ->
                    item {
                        // Only non-null template fields overwrite state, and a null keeps the
                        // current value. Spacing, alignment, border width and canvas geometry are
                        // never changed by a template.
                        fun applyTemplate(template: TextStyleTemplate) {
                            // Each color is wrapped as a single GradientColor, so a gradient
                            // chosen earlier is replaced by a flat color.
                            template.backgroundColor?.let { backGroundColorState.updateColor(GradientColor(it)) }
                            template.strokeColor?.let { strokeColorState.updateColor(GradientColor(it)) }
                            template.strokeWidth?.let { strokeWidthState.value = it }
                            template.shadowColor?.let { shadowColorState.updateColor(GradientColor(it)) }
                            template.shadowAngle?.let { shadowState.angle = it }
                            template.shadowRadius?.let { shadowState.blurRadius = it }
                            template.shadowDistance?.let { shadowState.distance = it }
                            template.fillColor?.let { fillColorState.updateColor(GradientColor(it)) }
                            template.borderColor?.let { borderColorState.updateColor(GradientColor(it)) }
                        }

                        Box(
                            modifier = Modifier
                                .size(56.dp)
                                .padding(4.dp)
                                .background(
                                    color = Color(template.fillColor ?: 0x000000),
                                    shape = CircleShape
                                )
                                .border(
                                    width = 2.dp,
                                    color = template.borderColor?.let { Color(it) }
                                        ?: Color.Transparent,
                                    shape = CircleShape
                                )
                                .clickable {
                                    applyTemplate(
                                        template
                                    )
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The preview requires every template to set strokeColor, shadowColor,
                            // shadowAngle, shadowDistance and shadowRadius. Any of these being
                            // null throws here when the item is composed.
                            Text(
                                text = "A",
                                style = TextStyle(
                                    color = Color(template.strokeColor!!),
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    shadow = Shadow(
                                        color = Color(template.shadowColor!!),
                                        offset = Offset(
                                            cos(template.shadowAngle!! * PI / 180).toFloat() * template.shadowDistance!!,
                                            sin(template.shadowAngle!! * PI / 180).toFloat() * template.shadowDistance!!,
                                        ),
                                        blurRadius = template.shadowRadius!!
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))

        LazyRow(
            modifier = Modifier.fillMaxWidth(1f),
            state = tabsListState,
            contentPadding = PaddingValues(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // These two tabs are left out for the current font color. This matches the index shift
            // of 2 in the LaunchedEffect and the CANVAS fallback above.
            if (!isCurrentFontColor) {
                item {
                    RoundedTab(
                        text = stringResource(com.ixnerex.localize.R.string.btn_color),
                        icon = R.drawable.ic_tab_color,
                        selected = mode.value == ParamMode.COLORS,
                        onClick = { mode.value = ParamMode.COLORS }
                    )
                }
                item {
                    RoundedTab(
                        text = stringResource(com.ixnerex.localize.R.string.color_tab_sroke),
                        icon = R.drawable.ic_tab_stroke,
                        selected = mode.value == ParamMode.STROKE,
                        onClick = { mode.value = ParamMode.STROKE }
                    )
                }
            }
            item {
                RoundedTab(
                    text = stringResource(com.ixnerex.localize.R.string.tool_canvas),
                    icon = R.drawable.ic_tab_canvas,
                    selected = mode.value == ParamMode.CANVAS,
                    onClick = { mode.value = ParamMode.CANVAS }
                )
            }
            item {
                RoundedTab(
                    text = stringResource(com.ixnerex.localize.R.string.tool_border),
                    icon = R.drawable.ic_tab_border,
                    selected = mode.value == ParamMode.BORDER,
                    onClick = { mode.value = ParamMode.BORDER }
                )
            }
            item {
                RoundedTab(
                    text = stringResource(com.ixnerex.localize.R.string.color_tab_shadows),
                    icon = R.drawable.ic_tab_shadow,
                    selected = mode.value == ParamMode.SHADOW,
                    onClick = { mode.value = ParamMode.SHADOW }
                )
            }
            item {
                RoundedTab(
                    text = stringResource(com.ixnerex.localize.R.string.spacing),
                    icon = R.drawable.ic_tab_spacing,
                    selected = mode.value == ParamMode.SPACING,
                    onClick = { mode.value = ParamMode.SPACING }
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))
        
        Box(
            modifier = Modifier.padding(horizontal = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the selected mode's controls are composed. Switching tabs drops the others, but
            // their values live in the passed-in states and are kept.
            when (mode.value) {
                ParamMode.COLORS -> {
                    ColorsContent(
                        state = fillColorState,
                        opacityEnabled = true,
                        listState = colorsListState
                    )
                }
                ParamMode.STROKE -> {
                    Column(modifier = Modifier.fillMaxWidth(1f)) {
                        ColorsContent(
                            state = strokeColorState,
                            gradientEnabled = true,
                            noColorEnabled = false,
                            listState = strokeListState
                        )
                        // The width slider is hidden while no stroke color is set. The stored
                        // width stays as it was and comes back when a color is picked.
                        if (!strokeColorState.color.isNoColor()) {
                            Spacer(modifier = Modifier.height(16.dp))
                            // The slider works on a percent value. The width is converted to
                            // percent for display and back on every change, so the state always
                            // holds the converted width and not the slider position.
                            ValueSliderM3(
                                value = strokeWidthToPercent(strokeWidthState.value),
                                onValueChanged = { strokeWidthState.value = percentToStrokeWidth(it) },
                                label = stringResource(com.ixnerex.localize.R.string.stroke_width),
                                formatLabel = { "${"%.0f".format(percentToStrokeWidth(it))}px" },
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(horizontal = 8.dp)
                            )
                        }
                    }
                }

                ParamMode.SPACING -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Line spacing slider
                        ValueSliderM3(
                            value = lineSpacingToPercent(lineIntervalState.value),
                            onValueChanged = { lineIntervalState.value = percentToTextLineSpacing(it) },
                            label = stringResource(com.ixnerex.localize.R.string.line_spacing),
                            formatLabel = { "${percentToTextLineSpacing(it)}pt" },
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Letter spacing slider
                        ValueSliderM3(
                            value = letterSpacingToPercent(letterSpacingState.value),
                            onValueChanged = { letterSpacingState.value = percentToTextLetterSpacing(it) },
                            label = stringResource(com.ixnerex.localize.R.string.letter_spacing),
                            formatLabel = { "${"%.2f".format(percentToTextLetterSpacing(it))}pt" },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                ParamMode.SHADOW -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Shadow color picker
                        ColorsContent(
                            state = shadowColorState,
                            gradientEnabled = true,
                            noColorEnabled = !shadowColorState.color.isNoColor(),
                            listState = shadowListState
                        )
                        // Shadow sliders appear only while a shadow color is set. Blur, distance
                        // and angle stay in shadowState while they are hidden.
                        if (!shadowColorState.color.isNoColor()) {
                            // Blur radius
                            ValueSliderM3(
                                value = blurRadiusToPercent(shadowState.blurRadius),
                                onValueChanged = { shadowState.blurRadius = percentToBlurRadius(it) },
                                label = stringResource(com.ixnerex.localize.R.string.blur),
                                formatLabel = { "${(it * 100).toInt()}%" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Shadow distance
                            ValueSliderM3(
                                value = blurDistanceToPercent(shadowState.distance),
                                onValueChanged = { shadowState.distance = percentToBlurDistance(it) },
                                label = stringResource(com.ixnerex.localize.R.string.tool_distance),
                                formatLabel = { "${(it * 100).toInt()}%" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Shadow angle
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The angle is in degrees, matching the cos/sin conversion in the
                                // template preview. The range stops at ±179, and toInt() in the
                                // label truncates toward zero.
                                GoodSlider(
                                    value = shadowState.angle,
                                    onValueChange = { shadowState.angle = it },
                                    min = -179f,
                                    max = 179f,
                                    stepPx = 4f
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = "${stringResource(com.ixnerex.localize.R.string.tool_angle)}: ${shadowState.angle.toInt()}°",
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }

                ParamMode.CANVAS -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Background color picker
                        ColorsContent(
                            state = backGroundColorState,
                            gradientEnabled = true,
                            noColorEnabled = !backGroundColorState.color.isNoColor(),
                            listState = canvasListState
                        )
                        // The geometry and offset controls are shown only while the canvas has a
                        // background color. The values stay in canvasState while they are hidden.
                        if (!backGroundColorState.color.isNoColor()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // Corner radius
                            ValueSliderM3(
                                value = canvasRadiusToPercent(canvasState.cornerRadius),
                                onValueChanged = { canvasState.cornerRadius = percentToCanvasRadius(it) },
                                label = stringResource(com.ixnerex.localize.R.string.corner_radius),
                                formatLabel = { "${"%.0f".format(percentToCanvasRadius(it))}px" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Height
                            ValueSliderM3(
                                value = canvasHeightToPercent(canvasState.height),
                                onValueChanged = { canvasState.height = percentToCanvasHeight(it) },
                                label = stringResource(com.ixnerex.localize.R.string.height),
                                formatLabel = { "${"%.0f".format(percentToCanvasHeight(it))}px" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Width
                            ValueSliderM3(
                                value = canvasWidthToPercent(canvasState.width),
                                onValueChanged = { canvasState.width = percentToCanvasWidth(it) },
                                label = stringResource(com.ixnerex.localize.R.string.width),
                                formatLabel = { "${"%.0f".format(percentToCanvasWidth(it))}px" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            // Canvas OffsetY
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The vertical offset runs from -200 to 200, the same magnitude as
                                // CANVAS_OFFSETY_MAX, and is centered on 0.
                                GoodSlider(
                                    value = canvasState.offsetY,
                                    onValueChange = { canvasState.offsetY = it },
                                    min = -200f,
                                    max = 200f,
                                    stepPx = 4f
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = "${stringResource(com.ixnerex.localize.R.string.tool_offsety)}: ${canvasState.offsetY.toInt()}",
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Spacer(modifier = Modifier.height(4.dp))
                            // Canvas OffsetX
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The horizontal offset is symmetric around 0, using
                                // CANVAS_OFFSETX_MAX as the bound in both directions.
                                GoodSlider(
                                    value = canvasState.offsetX,
                                    onValueChange = { canvasState.offsetX = it },
                                    min = -CANVAS_OFFSETX_MAX,
                                    max = CANVAS_OFFSETX_MAX,
                                    stepPx = 4f
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = "${stringResource(com.ixnerex.localize.R.string.tool_offsetx)}: ${canvasState.offsetX.toInt()}",
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }

                ParamMode.BORDER -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        ColorsContent(
                            state = borderColorState,
                            gradientEnabled = true,
                            noColorEnabled = !borderColorState.color.isNoColor(),
                            listState = borderListState
                        )
                        // The border width slider follows the same rule: it is hidden while no
                        // border color is set, and borderWidthState keeps its value.
                        if (!borderColorState.color.isNoColor()) {
                            ValueSliderM3(
                                value = borderWidthToPercent(borderWidthState.value),
                                onValueChanged = { borderWidthState.value = percentToBorderWidth(it) },
                                label = stringResource(com.ixnerex.localize.R.string.width),
                                formatLabel = { "${"%.0f".format(percentToBorderWidth(it))}px" },
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(horizontal = 8.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
