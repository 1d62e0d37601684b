/*
 * Builds a Compose editing panel for styling text. At the top are an alignment button and a row of
 * preset style templates. Below them, a tab row picks a ParamMode, and the area under it shows
 * colour lists and sliders for that mode. Every value lives in state objects passed in by the
 * caller, so the panel reads them during composition and writes them back from click and slider
 * callbacks. Sliders work in a 0..1 progress, and private function pairs at the end convert each
 * stored value to progress and back using the range constants declared at the top. When
 * isCurrentFontColor is true, the colour and stroke tabs are hidden, and a mode flagged by
 * skipForColorsFonts is switched to CANVAS.
 */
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import com.garlero.colorlist.colorValue
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import android.util.Log
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.State
import com.garlero.colorlist.ColorListContainer

private const val TAG = "ColorsContainer"

// ---- Stroke width: 0..10px ----
const val STROKE_WIDTH_MIN = 0f
const val STROKE_WIDTH_MAX = 10f

// ---- Line spacing: -100..100 ----
const val LINE_SPACING_MIN = -100
/**
 * Line spacing is stored as an Int, so lineSpacingToPercent maps -100 to progress 0, 0 to 0.5 and
 * 100 to 1.
 */
const val LINE_SPACING_MAX = 100

// ---- Letter spacing: -0.3..0.3 ----
const val LETTER_SPACING_MIN = -0.3f
/**
 * The range is centred on zero, so a letter spacing of 0 sits at slider progress 0.5.
 */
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
/**
 * These are half-ranges: the offset sliders run from the negated value to the value, so X spans
 * -300..300 and Y spans -200..200.
 */
const val CANVAS_OFFSETY_MAX = 200f

// ---- Border width: 0..10px ----
const val BORDER_WIDTH_MIN = 0f
const val BORDER_WIDTH_MAX = 10f

// ---- Text font size limits ----
const val TEXT_SIZE_MIN = 10f
/**
 * textSizeToPercent and percentToTextSize use their own private bounds, MAX_COLUMN_TEXT_SIZE and
 * TEXT_SIZE_OFFSET, which hold the same 256 and 10, so a change here has to be mirrored there.
 */
const val TEXT_SIZE_MAX = 256f

/**
 * Each defaulted parameter creates its own remembered state that only this composable sees, so a
 * caller that wants the edited values must pass its own states. canvasState and shadowState have
 * no default and must always be supplied. mode is shared both ways: the tab row writes it and the
 * content area switches on it.
 */
@Composable
fun StyleContainer(
    modifier: Modifier = Modifier,
    mode: MutableState<ParamMode> = remember { mutableStateOf(ParamMode.COLORS) },
    fillColorState: ColorState = rememberColorState(),
    backGroundColorState: ColorState = rememberColorState(GradientColor(0xFFFFFFFF.toInt())),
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
    // Each colour panel gets its own list state, so its horizontal scroll position is kept while
    // the user switches tabs. They are remembered here because the panel composables leave
    // composition whenever their tab is not selected.
    val colorsListState: LazyListState = rememberLazyListState()
    val strokeListState: LazyListState = rememberLazyListState()
    val canvasListState: LazyListState = rememberLazyListState()
    val shadowListState: LazyListState = rememberLazyListState()
    val borderListState: LazyListState = rememberLazyListState()
    val tabsListState: LazyListState = rememberLazyListState()

    // Using LaunchedEffect to scroll to the selected mode when entering the screen
    LaunchedEffect(Unit) {
        // With isCurrentFontColor true the colour and stroke tabs are not emitted, so every later
        // tab sits two places before its ordinal; for example, ordinal 3 becomes index 1. maxOf
        // stops a negative result from reaching scrollToItem. The effect is keyed on Unit, so it
        // runs once on entry and later tab clicks do not scroll the row.
        val scrollIndex =
            if (isCurrentFontColor) mode.value.ordinal - 2 else mode.value.ordinal
        tabsListState.scrollToItem(maxOf(0, scrollIndex))
    }

    // This runs during composition, before any panel is drawn, and replaces a mode that
    // skipForColorsFonts flags with CANVAS, so the content area never shows a panel whose tab is
    // hidden. The write causes one more recomposition with the new mode.
    if (isCurrentFontColor && mode.value.skipForColorsFonts()) {
        mode.value = ParamMode.CANVAS
    }

    // The whole panel scrolls vertically as one column, and navigationBarsPadding keeps the bottom
    // sliders clear of the system navigation bar.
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
            // One button cycles the alignment LEFT → CENTER → RIGHT → LEFT: its icon shows the
            // current alignment and a click moves to the next one. selected is not passed, so the
            // icon keeps the unselected tint and half alpha.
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
            // weight(1f) gives the template row all the width left after the align button and
            // divider, and the row scrolls horizontally when the templates do not fit.
            LazyRow(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) {
                // Each item gets the states it compares against and overwrites: the text colour
                // goes in as fillColorState and the border colour as the last argument.
                textStyleTemplates.forEach { template ->
                    item {
                        // Applying a template clears the border colour, which the selection check
                        // reads as its no-colour state.
                        StyleTemplateItemContent(
                            template,
                            backGroundColorState,
                            strokeColorState,
                            strokeWidthState,
                            shadowColorState,
                            shadowState,
                            fillColorState,
                            borderColorState
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))

        // The tab row is scrolled through tabsListState, which the LaunchedEffect above positions
        // on the current mode. Each tab only writes mode, and the Box below redraws from that
        // value.
        LazyRow(
            modifier = Modifier.fillMaxWidth(1f),
            state = tabsListState,
            contentPadding = PaddingValues(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The colour and stroke tabs are left out when isCurrentFontColor is true, which is
            // why the scroll index above is shifted by two.
            if (!isCurrentFontColor) {
                item {
                    RoundedTab(
                        title = stringResource(com.ixnerex.localize.R.string.btn_color),
                        iconResId = R.drawable.ic_tab_color,
                        selected = mode.value == ParamMode.COLORS,
                        onClick = { mode.value = ParamMode.COLORS }
                    )
                }
                item {
                    RoundedTab(
                        title = stringResource(com.ixnerex.localize.R.string.color_tab_sroke),
                        iconResId = R.drawable.ic_tab_stroke,
                        selected = mode.value == ParamMode.STROKE,
                        onClick = { mode.value = ParamMode.STROKE }
                    )
                }
            }
            item {
                RoundedTab(
                    title = stringResource(com.ixnerex.localize.R.string.tool_canvas),
                    iconResId = R.drawable.ic_tab_canvas,
                    selected = mode.value == ParamMode.CANVAS,
                    onClick = { mode.value = ParamMode.CANVAS }
                )
            }
            item {
                RoundedTab(
                    title = stringResource(com.ixnerex.localize.R.string.tool_border),
                    iconResId = R.drawable.ic_tab_border,
                    selected = mode.value == ParamMode.BORDER,
                    onClick = { mode.value = ParamMode.BORDER }
                )
            }
            item {
                RoundedTab(
                    title = stringResource(com.ixnerex.localize.R.string.color_tab_shadows),
                    iconResId = R.drawable.ic_tab_shadow,
                    selected = mode.value == ParamMode.SHADOW,
                    onClick = { mode.value = ParamMode.SHADOW }
                )
            }
            item {
                RoundedTab(
                    title = stringResource(com.ixnerex.localize.R.string.spacing),
                    iconResId = R.drawable.ic_tab_spacing,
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
            // Only the panel for the current mode is composed. Switching tabs removes the previous
            // panel, but its list state survives because it is remembered in StyleContainer.
            when (mode.value) {
                // The fill colour panel offers no no-colour swatch, since noColorEnabled keeps its
                // false default, and it keeps both the gradient option and the opacity slider.
                ParamMode.COLORS -> {
                    ColorsContent(
                        state = fillColorState,
                        opacityEnabled = true,
                        listState = colorsListState
                    )
                }
                // noColorEnabled is false here, so the stroke colour cannot be set to no colour
                // from this list.
                ParamMode.STROKE -> {
                    Column(modifier = Modifier.fillMaxWidth(1f)) {
                        ColorsContent(
                            state = strokeColorState,
                            gradientEnabled = true,
                            noColorEnabled = false,
                            listState = strokeListState
                        )
                        // The width slider appears only while the stroke has a colour. Progress p
                        // stores p × 10, so progress 0.3 stores about 3 and is labelled "3px". The
                        // label is computed from the progress, not read back from
                        // strokeWidthState.
                        if (!strokeColorState.color.isNoColor()) {
                            Spacer(modifier = Modifier.height(16.dp))
                            ValueSliderM3(
                                progress = strokeWidthToPercent(strokeWidthState.value),
                                onValueChanged = { strokeWidthState.value = percentToStrokeWidth(it) },
                                title = stringResource(com.ixnerex.localize.R.string.stroke_width),
                                valueTransform = { "${"%.0f".format(percentToStrokeWidth(it))}px" },
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(horizontal = 8.dp)
                            )
                        }
                    }
                }

                // Progress 0.654 gives (0.654 × 200).toInt() − 100 = 130 − 100 = 30 and reads
                // "30pt", so line spacing snaps to whole points. Letter spacing progress 0.5 gives
                // −0.3 + 0.5 × 0.6 = 0.0 and reads "0.00pt".
                ParamMode.SPACING -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Line spacing slider
                        ValueSliderM3(
                            progress = lineSpacingToPercent(lineIntervalState.value),
                            onValueChanged = { lineIntervalState.value = percentToTextLineSpacing(it) },
                            title = stringResource(com.ixnerex.localize.R.string.line_spacing),
                            valueTransform = { "${percentToTextLineSpacing(it)}pt" },
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Letter spacing slider
                        ValueSliderM3(
                            progress = letterSpacingToPercent(letterSpacingState.value),
                            onValueChanged = { letterSpacingState.value = percentToTextLetterSpacing(it) },
                            title = stringResource(com.ixnerex.localize.R.string.letter_spacing),
                            valueTransform = { "${"%.2f".format(percentToTextLetterSpacing(it))}pt" },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                // The no-colour swatch is offered only while a shadow colour is set, and the blur,
                // distance and angle controls appear only in that case.
                ParamMode.SHADOW -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Shadow color picker
                        ColorsContent(
                            state = shadowColorState,
                            gradientEnabled = true,
                            noColorEnabled = !shadowColorState.color.isNoColor(),
                            listState = shadowListState
                        )
                        // The blur and distance labels show the slider position as a percentage,
                        // not the stored value. A blur radius of 5 is progress 5 / 10 = 0.5 and
                        // reads "50%", and a distance of 10 is 10 / 20 = 0.5 and also reads "50%".
                        if (!shadowColorState.color.isNoColor()) {
                            // Blur radius
                            ValueSliderM3(
                                progress = blurRadiusToPercent(shadowState.blurRadius),
                                onValueChanged = { shadowState.blurRadius = percentToBlurRadius(it) },
                                title = stringResource(com.ixnerex.localize.R.string.blur),
                                valueTransform = { "${(it * 100).toInt()}%" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Shadow distance
                            ValueSliderM3(
                                progress = blurDistanceToPercent(shadowState.distance),
                                onValueChanged = { shadowState.distance = percentToBlurDistance(it) },
                                title = stringResource(com.ixnerex.localize.R.string.tool_distance),
                                valueTransform = { "${(it * 100).toInt()}%" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Shadow angle
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The angle slider writes degrees straight into shadowState.angle
                                // within −179..179. The label below truncates toward zero, so
                                // −12.7 reads "−12°".
                                GoodSlider(
                                    currentValue = shadowState.angle,
                                    onChanged = { shadowState.angle = it },
                                    minValue = -179f,
                                    maxValue = 179f,
                                    cellPrice = 4f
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

                // The canvas panel pairs the background colour with size, corner radius and offset
                // controls, which appear only while the background has a colour. Its no-colour
                // swatch follows the same rule as the shadow panel.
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
                        // Each pixel slider maps progress linearly from 0 to its MAX constant:
                        // width 0.5 gives 0.5 × 160 = 80 px, and height or radius 0.5 gives 50 px.
                        // Labels round the converted value with %.0f.
                        if (!backGroundColorState.color.isNoColor()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // Corner radius
                            ValueSliderM3(
                                progress = canvasRadiusToPercent(canvasState.cornerRadius),
                                onValueChanged = { canvasState.cornerRadius = percentToCanvasRadius(it) },
                                title = stringResource(com.ixnerex.localize.R.string.corner_radius),
                                valueTransform = { "${"%.0f".format(percentToCanvasRadius(it))}px" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Height
                            ValueSliderM3(
                                progress = canvasHeightToPercent(canvasState.height),
                                onValueChanged = { canvasState.height = percentToCanvasHeight(it) },
                                title = stringResource(com.ixnerex.localize.R.string.height),
                                valueTransform = { "${"%.0f".format(percentToCanvasHeight(it))}px" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            // Width
                            ValueSliderM3(
                                progress = canvasWidthToPercent(canvasState.width),
                                onValueChanged = { canvasState.width = percentToCanvasWidth(it) },
                                title = stringResource(com.ixnerex.localize.R.string.width),
                                valueTransform = { "${"%.0f".format(percentToCanvasWidth(it))}px" },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            // Canvas OffsetY
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The vertical offset is centered on 0.
                                GoodSlider(
                                    currentValue = canvasState.offsetY,
                                    onChanged = { canvasState.offsetY = it },
                                    minValue = -CANVAS_OFFSETY_MAX,
                                    maxValue = CANVAS_OFFSETY_MAX,
                                    cellPrice = 4f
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
                                // The horizontal offset works like the vertical one but spans
                                // ±CANVAS_OFFSETX_MAX, and its label truncates, so 12.9 reads 12.
                                GoodSlider(
                                    currentValue = canvasState.offsetX,
                                    onChanged = { canvasState.offsetX = it },
                                    minValue = -CANVAS_OFFSETX_MAX,
                                    maxValue = CANVAS_OFFSETX_MAX,
                                    cellPrice = 4f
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

                // The border width slider shows only while the border has a colour. Progress p
                // stores p × 10 px, so 0.4 stores 4 and reads "4px".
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
                        if (!borderColorState.color.isNoColor()) {
                            ValueSliderM3(
                                progress = borderWidthToPercent(borderWidthState.value),
                                onValueChanged = { borderWidthState.value = percentToBorderWidth(it) },
                                title = stringResource(com.ixnerex.localize.R.string.width),
                                valueTransform = { "${"%.0f".format(percentToBorderWidth(it))}px" },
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

// Draws one text style template as a boxed item; clicking it applies the template's values
// to the editing states.
@Composable
private fun LazyItemScope.StyleTemplateItemContent(
    template: TextStyleTemplate,
    backgroundState: ColorState,
    strokeState: ColorState,
    strokeWidthState: MutableState<Float>,
    shadowState: ColorState,
    shadowEffectState: ShadowState,
    fontState: ColorState,
    noColorState: ColorState
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {

        // The selected flag is recomputed from current state values on every recomposition, so
        // editing any one value away from the template clears it. Floats are compared with ==, so
        // a width, blur or angle matches only when exactly equal. A template with a no-colour font
        // matches a white fill, which is what the click handler writes.
        TextStyleTemplateItem(
            Modifier.size(40.dp),
            template,
            // The item is selected when every editing state matches the template
            (backgroundState.color == template.backgroundColor.color &&
                    (strokeState.color == template.strokeColor.color) &&
                    (strokeWidthState.value == template.strokeWidth) &&
                    shadowState.color == template.shadowColor.color &&
                    (shadowState.opacity == template.shadowColor.opacity) &&
                    (shadowEffectState.blurRadius == template.shadowBlur) &&
                    (shadowEffectState.angle == template.shadowAngle) &&
                    shadowEffectState.distance == template.shadowDistance &&
                    (if (template.fontColor.color == GradientColor.noColor) fontState.color == GradientColor(Color.White.toArgb())
                    else fontState.color == template.fontColor.color)
                    &&
                    noColorState.color == GradientColor.noColor),
            remember(
                fontState,
                template,
                backgroundState,
                strokeState,
                strokeWidthState,
                shadowState,
                shadowEffectState,
                noColorState
            ) {
                {
                    // The click lambda is remembered against the template and every state object,
                    // and it reads their values only when clicked. A no-colour font in the
                    // template is written as opaque white, so the fill always receives a real
                    // colour.
                    fontState.color = if (template.fontColor.color == GradientColor.noColor) {
                        GradientColor(Color.White.toArgb())
                    } else {
                        template.fontColor.color
                    }
                    // The shadow takes both its colour and opacity from the template, while the
                    // font, background and stroke take only the colour and keep their current
                    // opacity.
                    backgroundState.color = template.backgroundColor.color
                    strokeState.color = template.strokeColor.color
                    strokeWidthState.value = template.strokeWidth
                    shadowState.color = template.shadowColor.color
                    shadowState.opacity = template.shadowColor.opacity
                    // apply writes the three shadow geometry values, blur, angle and distance,
                    // onto the same ShadowState in turn.
                    shadowEffectState.apply {
                        blurRadius = template.shadowBlur
                        angle = template.shadowAngle
                        distance = template.shadowDistance
                    }
                    noColorState.color = GradientColor.noColor
                }
            })
    }
}

/**
 * Draws a 40 dp preview tile inside the caller's Box. The selected badge at the end aligns in that
 * outer BoxScope, so it sits on the top-end corner over the border rather than inside the clipped
 * tile.
 */
@Composable
private fun BoxScope.TextStyleTemplateItem(
    modifier: Modifier = Modifier,
    template: TextStyleTemplate,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // The tile uses the template background, or the theme's surfaceContainer when the template has
    // no colour. clip comes before background so the fill and the click ripple follow the 10 dp
    // rounded corners.
    Box(
        modifier = modifier
            .padding(4.dp)
            .border(width = 1.dp, color = LocalTextEditorColors.current.textStylesBorderColor, shape = RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = template.backgroundColor.takeUnless { it.color == GradientColor.noColor }
                    ?.colorValue()
                    ?.let(::Color) ?: MaterialTheme.colorScheme.surfaceContainer
            )
            .clickable(onClick = onClick)
    ) {
        // A template with a no-colour font shows a cancel icon instead of the letter preview.
        if (template.fontColor.color == GradientColor.noColor) {
            Image(
                painter = painterResource(R.drawable.ic_cancel),
                contentDescription = "no color",
                modifier = Modifier.align(Alignment.Center)
            )
        } else {
            // The shadow offset is derived from the template's distance and angle through
            // calculateShadowOffset, and it is remembered once for this item without keys.
            val shadowOffset by remember {
                derivedStateOf {
                    calculateShadowOffset(
                        distance = template.shadowDistance,
                        angle = template.shadowAngle
                    )
                }
            }
            // The filled glyph carries the shadow. A no-colour shadow makes the shadow null, so
            // none is drawn, and a present shadow uses the template blur as its radius.
            Text(
                text = "A",
                modifier = Modifier.align(Alignment.Center),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle.Default
                    .copy(
                        color = Color(template.fontColor.colorValue()),
                        shadow = template.shadowColor.color
                            .takeUnless { it == GradientColor.noColor }
                            ?.let {
                                Shadow(
                                    color = Color(it.color),
                                    offset = shadowOffset,
                                    blurRadius = template.shadowBlur
                                )
                            }
                    )
            )
            // Outline drawn on top of the filled glyph
            template.strokeColor.color
                .takeUnless { it == GradientColor.noColor }
                ?.color
                ?.let(::Color)
                ?.let { strokeColor ->
                    Text(
                        text = "A",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .zIndex(1f)
                        ,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        style = LocalTextStyle.current
                            .copy(
                                color = strokeColor,
                                drawStyle = Stroke(
                                    width = template.strokeWidth,
                                    miter = 0f,
                                    cap = StrokeCap.Round,
                                    join = StrokeJoin.Miter,
                                    pathEffect = PathEffect.cornerPathEffect(0f)
                                )
                            )
                    )
                }
        }
    }
    if (selected)
        Image(
            painter = painterResource(R.drawable.ic_selected_item),
            modifier = Modifier.align(Alignment.TopEnd),
            contentDescription = ""
        )
}

/**
 * Transparent container and content colours leave only the outline and the icon's own tint
 * visible. With selected false the icon is drawn in onBackground at half alpha, and with true it
 * is drawn in primary at full alpha.
 */
@Composable
private fun alignButton(iconRes: Int, selected: Boolean = false, onClick: () -> Unit = {}) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(36.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent
        ),
        contentPadding = PaddingValues(8.dp),
    ) {
        Icon(
            painter = painterResource(iconRes),
            modifier = Modifier.then(if (selected) Modifier.alpha(1f) else Modifier.alpha(.5f)),
            contentDescription = "",
            tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
        )
    }
}

/**
 * This public colour editor is reused for every colour panel above. It puts an optional opacity
 * slider under a colour list bound to the given ColorState, and each caller passes its own
 * listState so the scroll position persists.
 */
@Composable
fun ColorsContent(
    modifier: Modifier = Modifier,
    state: ColorState,
    noColorEnabled: Boolean = false,
    opacityEnabled: Boolean = true,
    gradientEnabled: Boolean = true,
    listState: LazyListState = rememberLazyListState()
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // gradientEnabled is passed inverted as disableGradient, and noColorEnabled decides
        // whether the list shows a no-colour choice.
        ColorListContainer(
            colorState = state,
            useNoColor = noColorEnabled,
            disableGradient = !gradientEnabled,
            state = listState
        )
        // The opacity slider uses state.opacity directly as its 0..1 progress, so 0.75 reads
        // "75%". Each change is logged under the tag "ColorsContainer".
        if (opacityEnabled) {
            Spacer(Modifier.height(16.dp))
            ValueSliderM3(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                progress = state.opacity,
                title = stringResource(com.ixnerex.localize.R.string.opacity),
                valueTransform = { "${(it * 100).toInt()}%" },
                onValueChanged = {
                    state.opacity = it
                    Log.d("ColorsContainer", "ColorsContainer progress: $it")
                }
            )
        }
    }
}

@Composable
private fun RowScope.alignButtonIcon(iconRes: Int, selected: Boolean) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "icon",
        tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
    )
}

private fun State<Offset>.textStyleOffsetValue() = this.value.packedValue
private const val MAX_COLUMN_TEXT_SIZE = 256f
private const val TEXT_SIZE_OFFSET = 10f
/**
 * Text size maps linearly from 10..256 onto 0..1, so size 133 gives (133 − 10) / 246 = 0.5 and
 * percentToTextSize(0.5) gives 133 back. Sizes outside that range give progress below 0 or above
 * 1, and nothing clamps them.
 */
fun Float.textSizeToPercent(): Float = (this - TEXT_SIZE_OFFSET) / (MAX_COLUMN_TEXT_SIZE - TEXT_SIZE_OFFSET)

//обратно
fun Float.percentToTextSize(): Float = TEXT_SIZE_OFFSET + this * (MAX_COLUMN_TEXT_SIZE - TEXT_SIZE_OFFSET)

/**
 * The canvas size and radius conversions scale between 0 and the MAX constant without using the
 * MIN constants. Width 40 gives 40 / 160 = 0.25, and progress 0.25 gives 40 back.
 */
private fun canvasWidthToPercent(value: Float): Float = value / CANVAS_WIDTH_MAX
private fun percentToCanvasWidth(value: Float): Float = value * CANVAS_WIDTH_MAX

private fun canvasHeightToPercent(value: Float): Float = value / CANVAS_HEIGHT_MAX
private fun percentToCanvasHeight(value: Float): Float = value * CANVAS_HEIGHT_MAX

private fun canvasRadiusToPercent(value: Float): Float = value / CANVAS_RADIUS_MAX
private fun percentToCanvasRadius(value: Float): Float = value * CANVAS_RADIUS_MAX

/**
 * Letter spacing maps −0.3..0.3 onto 0..1: −0.15 gives (−0.15 + 0.3) / 0.6 = 0.25, and
 * percentToTextLetterSpacing(0.25) gives −0.3 + 0.25 × 0.6 = −0.15.
 */
private fun letterSpacingToPercent(value: Float): Float = (value - LETTER_SPACING_MIN) /
        (LETTER_SPACING_MAX - LETTER_SPACING_MIN)
//обратно
private fun percentToTextLetterSpacing(value: Float): Float = LETTER_SPACING_MIN +
        value * (LETTER_SPACING_MAX - LETTER_SPACING_MIN)

/**
 * The Int numerator is divided by a Float, so the result is a fraction: 30 gives 130 / 200.0 =
 * 0.65. The reverse truncates with toInt, which makes a round trip land on whole points only.
 */
private fun lineSpacingToPercent(value: Int): Float = (value - LINE_SPACING_MIN) / (
        (LINE_SPACING_MAX - LINE_SPACING_MIN).toFloat())
//обратно
private fun percentToTextLineSpacing(value: Float): Int =
    (value * (LINE_SPACING_MAX - LINE_SPACING_MIN)).toInt() + LINE_SPACING_MIN

/**
 * For stroke and border width, progress p maps to MIN + p × MAX and a width w maps to (w − MIN) /
 * MAX. With MIN at 0, 3 px is 0.3 and 0.3 is 3 px.
 */
private fun strokeWidthToPercent(value: Float): Float = (value - STROKE_WIDTH_MIN) / STROKE_WIDTH_MAX
private fun percentToBorderWidth(value: Float): Float = BORDER_WIDTH_MIN + value * BORDER_WIDTH_MAX

// обратно
private fun percentToStrokeWidth(value: Float): Float = STROKE_WIDTH_MIN + value * STROKE_WIDTH_MAX

private fun borderWidthToPercent(value: Float): Float = (value - BORDER_WIDTH_MIN) / BORDER_WIDTH_MAX

/**
 * Blur radius 0..10 and distance 0..20 follow the same pattern: radius 2 gives 0.2, distance 5
 * gives 5 / 20 = 0.25, and the reverse functions multiply back.
 */
private fun blurRadiusToPercent(value: Float): Float = (value - BLUR_RADIUS_MIN) / BLUR_RADIUS_MAX
private fun percentToBlurRadius(value: Float): Float = BLUR_RADIUS_MIN + value * BLUR_RADIUS_MAX

private fun blurDistanceToPercent(value: Float): Float = (value - BLUR_DISTANCE_MIN) / BLUR_DISTANCE_MAX
private fun percentToBlurDistance(value: Float): Float = BLUR_DISTANCE_MIN + value * BLUR_DISTANCE_MAX
