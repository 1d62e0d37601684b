/*
 * Shows a full-screen text editor overlay in Jetpack Compose for one stage element. Each style
 * property has its own remembered state. A LabelFlowCollector fed by vm.targetStageLabel receives
 * all of these states. snapshotFlow effects send the text (debounced 100 ms) and the size, spacing
 * and font settings back to vm. A TextFieldHacked previews the text at a width-dependent scale
 * with canvas borders around it. On each recomposition setLabelParams gets the same states with
 * the current label and stage. The bottom area switches between a keyboard header, a font search
 * header and option panels, and a polling loop shows the IME again while the keyboard header is
 * active.
 */
package com.garlero.textedit

import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.materialhack.TextFieldHacked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.garlero.colorlist.colorWithAlpha
import com.garlero.colorlist.rememberColorState
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.textedit.editui.FontSearchHeader
import com.garlero.textedit.editui.HeaderMode
import com.garlero.textedit.editui.KeyboardHeader
import com.garlero.textedit.editui.OPTIONS_CONTENT_HEIGHT
import com.garlero.textedit.editui.OptionsContent
import com.garlero.textedit.editui.TopCircleButtons
import com.garlero.textedit.editui.calculateIntrinsics
import com.garlero.textedit.editui.setLabelParams
import com.garlero.textedit.editui.simplifiedEditUI
import com.ixnerex.commonandroid.core.isImeVisible
import com.ixnerex.commonandroid.ui.components.rememberCanvasState
import com.ixnerex.commonandroid.ui.components.rememberShadowState
import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.defaultFontEntity
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import android.graphics.RectF
import android.text.Layout
import android.text.TextPaint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.min
import com.garlero.colorlist.ColorState
import com.garlero.colorlist.colorValue
import com.garlero.engine.scene.text.StageTextLayout
import com.ixnerex.commonandroid.ui.components.GoodSliderColors
import com.ixnerex.commonandroid.ui.components.GoodSliderDefaults
import com.ixnerex.commonandroid.ui.components.LocalGoodSliderColors
import com.ixnerex.commonandroid.ui.components.ShadowState
import kotlinx.coroutines.CoroutineScope
import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.localGoodSliderColors
import com.ixnerex.commonandroid.utils.getImageFromClipBoard
import kotlin.math.cos
import kotlin.math.sin

/**
 * The opt-ins cover debounce (FlowPreview) and flatMapLatest (ExperimentalCoroutinesApi), which
 * the effects below use.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
@Composable
fun TextEditScreen(
    vm: TextEditVM,
    onClose: () -> Unit = {},
    onNeedPremium: (() -> Unit) -> Unit = {},
    onOpenCustomFonts: () -> Unit = {},
    isUserPremium: Boolean,
    bypassBuying: Boolean = false,
    simpleEditUI: Boolean = false,
    skipSystemBarPadding: Boolean = false,
    showClipBoard: Boolean = false,
    onImagePaste: (Uri) -> Unit = {},
    onElementReady: (StageLabel) -> Unit = {},
) {
    // This scope launches the step that applies a picked font file to the target label.
    val scope = rememberCoroutineScope()
    // The stage sits in a MutableState, and the same holder goes to the collector, so reads
    // through the stage delegate always see the instance currently stored.
    val stageState = remember { mutableStateOf(Stage()) }
    var stage by stageState
    // The value starts empty and is filled only through the collector or by typing. Its text feeds
    // the preview, the measurements and the debounced flow to vm.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue("")) }
    var textFieldValue by textFieldValueState

    // Fill takes the default colour state, while stroke, border and shadow start as
    // GradientColor.noColor, so none of them is drawn until a colour is picked or loaded.
    val fillColorState = rememberColorState()
    val strokeColorState = rememberColorState(GradientColor.noColor)
    val backgroundColorState = rememberColorState(GradientColor(-1))
    // The text size is kept unscaled. The preview multiplies it by scale, and FontSizeSlider keeps
    // edits within 10 to 256 in steps of 1.
    val textSizeState = remember { mutableStateOf(128f) }
    val letterSpacingState = remember { mutableStateOf(0f) }
    // Line spacing is an Int state, unlike the other metrics. textBounds adds it, times scale, to
    // the paint's font spacing for each line.
    val lineSpacingState = remember { mutableStateOf(30) }
    // The starting width of 1 is replaced by 0 as soon as the stroke colour effect below sees
    // noColor.
    val strokeWidthState = remember { mutableStateOf(1f) }
    val alignState = remember { mutableStateOf(Paint.Align.CENTER) }
    val borderColorState = rememberColorState(GradientColor.noColor)
    val borderWidthState = remember { mutableStateOf(0f) }
    val shadowColorState = rememberColorState(GradientColor.noColor)
    val shadowState = rememberShadowState()
    val canvasState = rememberCanvasState()
    // Recomputed only when the shadow distance or angle changes. For example, distance 10 at angle
    // 0 gives (10, 0), and at angle 90 it gives about (0, 10).
    val shadowOffset by remember {
        derivedStateOf { calculateShadowOffset(shadowState.distance, shadowState.angle) }
    }
    // Uses the same trigonometry as calculateShadowOffset, but also carries the blur radius and
    // the colour with alpha. The result goes to setLabelParams as a State, so readers always get
    // the latest config.
    val shadowConfig = remember {
        derivedStateOf {
            val distance = shadowState.distance
            val radians = Math.toRadians(shadowState.angle.toDouble())
            ShadowConfig(
                shadowState.blurRadius,
                (Math.cos(radians) * distance).toFloat(),
                (distance * Math.sin(radians)).toFloat(),
                shadowColorState.colorWithAlpha()
            )
        }
    }

    // Map Paint.Align to Compose TextAlign
    val textAlign by remember(alignState.value) {
        // The when covers all three Paint.Align values, so it needs no else branch. The remember
        // key on alignState.value rebuilds the derived state on each alignment change.
        derivedStateOf {
            when (alignState.value) {
                Paint.Align.LEFT -> TextAlign.Left
                Paint.Align.RIGHT -> TextAlign.Right
                Paint.Align.CENTER -> TextAlign.Center
            }
        }
    }

    // An empty path means the default font. The path is set by the collector or by the font picker
    // callback in OptionsContent.
    val typefacePathState = remember { mutableStateOf("") }
    var typefacePath by typefacePathState

    // Load the typeface from the typeface path
    val typeface by remember {
        // If the file cannot be loaded, the exception is printed and Typeface.DEFAULT is used
        // instead, so textBounds still has a typeface to measure with.
        derivedStateOf {
            if (typefacePath.isNotEmpty()) {
                try {
                    Typeface.createFromFile(typefacePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Typeface.DEFAULT
                }
            } else {
                Typeface.DEFAULT
            }
        }
    }

    // Create FontFamily from typeface path
    val fontFamily by remember(typefacePath) {
        // The same fallback applies to the Compose FontFamily used by the preview styles. Because
        // it is keyed on typefacePath, a new derived state is built for each path.
        derivedStateOf {
            if (typefacePath.isNotEmpty()) {
                try {
                    FontFamily(Typeface.createFromFile(typefacePath))
                } catch (e: Exception) {
                    e.printStackTrace()
                    FontFamily.Default
                }
            } else {
                FontFamily.Default
            }
        }
    }

    // The element being edited. It is handed to the collector, and only a StageLabel target drives
    // the line, font and done actions below.
    val targetState = remember { mutableStateOf<StageElement?>(null) }
    var target by targetState
    // The icon is a drawable resource id. While it is null, no icon column is shown and the field
    // may use the full row width.
    val icon by vm.icon.collectAsState(null)

    // Load the edited label into the editor state
    LaunchedEffect(Unit) {
        // The collection runs for as long as this composition lives. The collector receives every
        // editor state together with the target and stage holders.
        vm.targetStageLabel.collect(
            LabelFlowCollector(
                fillColorState, strokeColorState, backgroundColorState, textSizeState,
                letterSpacingState, lineSpacingState, strokeWidthState, alignState,
                borderColorState, borderWidthState, canvasState, targetState, shadowColorState,
                shadowState, textFieldValueState, typefacePathState, stageState,
            )
        )
    }

    // debounce(100L) passes on only the text that stays unchanged for 100 ms. For example, typing
    // "abc" quickly sends only "abc" to handleLastText. snapshotFlow also skips values equal to
    // the previous one.
    LaunchedEffect(Unit) {
        snapshotFlow { textFieldValue.text }
            .debounce(100L)
            .onEach { handleLastText(vm, it) }
            .launchIn(this)
    }

    // Any change to one of the five values read here yields a new TextEditorConfig for
    // handleEditorConfig. There is no debounce, so every slider step is forwarded.
    LaunchedEffect(Unit) {
        snapshotFlow {
            TextEditorConfig(
                textSizeState.value,
                letterSpacingState.value,
                lineSpacingState.value,
                strokeWidthState.value,
                typefacePath
            )
        }
            .onEach { handleEditorConfig(vm, it) }
            .launchIn(this)
    }

    // Reset the stroke width when the stroke color is removed
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current colour when collection starts. So a stroke colour that is
        // noColor at that moment also sets the width to 0, not only a colour removed later.
        snapshotFlow { strokeColorState.color }
            .onEach { color ->
                if (color.isNoColor()) {
                    strokeWidthState.value = 0f
                }
            }
            .launchIn(this)
    }

    // Attached to the text field. The header effect below requests focus through it before it
    // shows the keyboard.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // targetLabel is null when the target is missing or is not a StageLabel. In that case the font
    // callback and the done button leave the label untouched.
    val targetLabel by remember(target) {
        derivedStateOf { target as? StageLabel }
    }

    // Fonts view model
    val fontVM: FontsVM = hiltViewModel()
    // Both values are derived from the current path by the effect below and passed to
    // OptionsContent.
    var isColorFont by remember { mutableStateOf(false) }
    var currentFontEntity by remember { mutableStateOf(defaultFontEntity) }

    // The chain resolves path to font id, then to the font list, then to the first entity.
    // flatMapLatest cancels the previous getFonts flow when the path changes. A null id or an
    // empty list keeps the previous entity and colour flag.
    LaunchedEffect(Unit) {
        snapshotFlow { typefacePath }
            .filterNotNull()
            .map { path -> fontVM.getFontIdByPath(path) }
            .filterNotNull()
            .flatMapLatest { id -> fontVM.getFonts(id) }
            .map { fonts -> fonts.firstOrNull() }
            .filterNotNull()
            .onEach { currentFontEntity = it }
            .map { it.hasColors }
            .collect { isColorFont = it }
    }

    // Local state to track current header mode
    val headerState = rememberSaveable(Unit) { mutableStateOf(HeaderMode.KEYBOARD) }

    // Font search state for SearchFonts header
    val fontSearchState = rememberFontSearchState()

    // Leaving the FONTS header closes the font search, so it is not left active behind another
    // header.
    LaunchedEffect(headerState.value) {
        if (headerState.value != HeaderMode.FONTS) {
            fontSearchState.close()
        }
    }

    // Close the font search on back press while it is active
    BackHandler(fontSearchState.active) {
        // The handler is enabled only while the search is active. At other times back presses go
        // to whatever handlers lie further out.
        fontSearchState.close()
    }

    // This source is shared with the text field, so s becomes true while the field is being
    // pressed.
    val interactionSource = remember { MutableInteractionSource() }
    val s by interactionSource.collectIsPressedAsState()

    // Observe when the text field is pressed
    LaunchedEffect(Unit) {
        // A press on the field switches the header back to KEYBOARD. The header effect at the end
        // of this function then focuses the field and shows the IME.
        snapshotFlow { s }
            .onEach { pressed ->
                if (pressed) {
                    headerState.value = HeaderMode.KEYBOARD
                }
            }
            .collect()
    }

    // Runs during composition, so every recomposition of this scope hands the current (possibly
    // null) label, the stage and all style states to setLabelParams.
    setLabelParams(
        targetLabel,
        stage,
        fillColorState,
        strokeColorState,
        backgroundColorState,
        textSizeState,
        letterSpacingState,
        lineSpacingState,
        strokeWidthState,
        alignState,
        shadowConfig,
        borderColorState,
        borderWidthState,
        canvasState,
    )

    // Largest IME height seen so far
    val keyboardHeight = remember { mutableStateOf(0.dp) }
    // The stored height only grows, so it stays at the tallest IME seen so far. If the IME was
    // 300.dp and then hides, the panel below keeps 300.dp rather than collapsing.
    run {
        val ime = WindowInsets.ime
        val density = LocalDensity.current
        val imeHeight = with(density) { ime.getBottom(density).toDp() }
        if (keyboardHeight.value < imeHeight) {
            keyboardHeight.value = imeHeight
        }
    }
    // The bottom panel is never shorter than OPTIONS_CONTENT_HEIGHT, and it becomes taller if a
    // taller keyboard has been seen.
    val bottomHeight by remember {
        derivedStateOf { keyboardHeight.value.coerceAtLeast(OPTIONS_CONTENT_HEIGHT) }
    }

    // A translucent black scrim covers the whole screen. Status bar padding is added unless
    // skipSystemBarPadding is set.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .pointerInput(Unit) { }
            .let { if (!skipSystemBarPadding) it.statusBarsPadding() else it }
    ) {

        Column(modifier = Modifier.fillMaxSize()) {
            // The width starts at 1080 px until the Row below reports its measured width.
            var originWidth by remember { mutableStateOf(1080) }
            // scale maps the unscaled text metrics onto the preview width. At density 1, a width
            // of 1080 gives (1080 − 32) / (1080 − 48 − 45) × 0.98 = 1048 / 987 × 0.98 ≈ 1.04.
            val scale by remember(originWidth) {
                derivedStateOf {
                    (originWidth - 32.toPx) / (1080f - 48.toPx - 45f) * 0.98f
                }
            }
            Spacer(
                Modifier.height(32.dp)
            )
            // weight(1f) gives the preview all the height the spacer, slider and bottom panel
            // leave free. onSizeChanged writes originWidth only when the width actually differs.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 8.dp)
                    .onSizeChanged {
                        if (originWidth != it.width) {
                            originWidth = it.width
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The intrinsics are measured without shadow or stroke, only to find the widest
                // single-line width of the current text.
                val intrinsics = calculateIntrinsics(
                    textFieldValue.text,
                    TextStyle(
                        fontSize = with(LocalDensity.current) { (textSizeState.value * scale).toSp() },
                        fontFamily = fontFamily,
                        letterSpacing = letterSpacingState.value.em,
                        textAlign = textAlign,
                    )
                )
                val density = LocalDensity.current
                // maxIntrinsicWidth is in pixels, so it is converted to dp before it is compared
                // with the row width.
                val textWidth by remember(intrinsics.maxIntrinsicWidth) {
                    derivedStateOf { with(density) { intrinsics.maxIntrinsicWidth.toDp() } }
                }

                // The icon is drawn to the left of the field and fades with the fill opacity.
                icon?.let { iconRes ->
                    Column {
                        Image(
                            painterResource(iconRes),
                            "",
                            Modifier
                                .size(32.dp)
                                .alpha(fillColorState.opacity)
                        )
                        Spacer(Modifier.height(3.dp))
                    }
                }

                // The field is as wide as the text but no wider than the row, less 32.dp when an
                // icon is shown. For example, text 500.dp wide in a 360.dp row with an icon gives
                // 328.dp.
                val fieldWidth by remember(textWidth) {
                    derivedStateOf {
                        with(density) {
                            textWidth.coerceAtMost(originWidth.toDp() - if (icon != null) 32.dp else 0.dp)
                        }
                    }
                }

                Box {
                    // When a stroke colour is set, the text is drawn as an outline in the stroke
                    // colour instead of being filled.
                    val hasStroke by remember {
                        derivedStateOf { !strokeColorState.color.isNoColor() }
                    }
                    val fillColor by remember {
                        derivedStateOf {
                            Color(fillColorState.color.color).copy(alpha = fillColorState.opacity)
                        }
                    }
                    // Converted outside the derived state below, which is why textBounds is keyed
                    // on fieldWidth.
                    val fieldWidthPx = with(density) { fieldWidth.toPx() }
                    // Padding in pixels added to both the width and the height of textBounds.
                    val textPadding = remember { mutableStateOf(10f) }

                    // Size of the laid out text, used to draw the canvas borders around it
                    val textBounds by remember(textFieldValue.text, fieldWidth, typefacePath) {
                        derivedStateOf {
                            val paint = Paint()
                            paint.typeface = typeface
                            paint.textSize = textSizeState.value * scale
                            paint.letterSpacing = letterSpacingState.value
                            // Only hard line breaks count here. "ab\ncd" gives 2 lines, so the
                            // height is 2 × lineHeight + 10. Empty text still gives one line of
                            // width 0.
                            val lines = textFieldValue.text.split('\n')
                            val lineHeight = paint.fontSpacing + lineSpacingState.value * scale
                            // The widest line is capped at the field width, then the padding is
                            // added to it.
                            val textWidthPx = (lines.maxOfOrNull { paint.measureText(it) } ?: 0f)
                                .coerceAtMost(fieldWidthPx)
                            Size(textWidthPx + textPadding.value, lines.size * lineHeight + textPadding.value)
                        }
                    }

                    // No remember key is needed, because every input is a state or derived state
                    // read inside derivedStateOf.
                    val textStyle by remember {
                        derivedStateOf {
                            TextStyle(
                                fontSize = with(density) { (textSizeState.value * scale).toSp() },
                                fontFamily = fontFamily,
                                letterSpacing = letterSpacingState.value.em,
                                textAlign = textAlign,
                                shadow = Shadow(
                                    Color(shadowColorState.colorWithAlpha()),
                                    shadowOffset,
                                    shadowState.blurRadius
                                ),
                                drawStyle = if (hasStroke) Stroke(strokeWidthState.value * scale) else null,
                            )
                        }
                    }

                    // This 16.dp stroke in pixels is passed to canvasBorders with the canvas size,
                    // the text bounds, the corner radius and the offset.
                    val borderStrokePx = with(LocalDensity.current) { 16.dp.toPx() }

                    TextFieldHacked(
                        value = textFieldValue,
                        onValueChange = { value -> textFieldValue = value },
                        modifier = Modifier
                            .width(fieldWidth)
                            .focusRequester(focusRequester)
                            .canvasBorders(
                                backgroundColorState,
                                borderColorState,
                                borderStrokePx,
                                Size(canvasState.width, canvasState.height),
                                textBounds,
                                CornerRadius(canvasState.cornerRadius, canvasState.cornerRadius),
                                borderWidthState.value,
                                Offset(canvasState.offsetX, canvasState.offsetY)
                            ),
                        textStyle = textStyle,
                        interactionSource = interactionSource,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = if (hasStroke) {
                                // The text colour is the stroke colour with its opacity when a
                                // stroke exists, otherwise the fill colour with its opacity.
                                // Focused and unfocused states use the same rule.
                                Color(strokeColorState.color.color).copy(alpha = strokeColorState.opacity)
                            } else {
                                Color(fillColorState.color.color).copy(alpha = fillColorState.opacity)
                            },
                            unfocusedTextColor = if (hasStroke) {
                                Color(strokeColorState.color.color).copy(alpha = strokeColorState.opacity)
                            } else {
                                Color(fillColorState.color.color).copy(alpha = fillColorState.opacity)
                            },
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        ),
                        onTextLayout = { r ->
                            val lines = ArrayList<String>()
                            for (i in 0 until r.lineCount) {
                                // Each laid-out line is cut from the text by its start and end
                                // offsets, so soft wraps also split it. "hello world" wrapped
                                // after the space gives two entries.
                                lines.add(textFieldValue.text.substring(r.getLineStart(i), r.getLineEnd(i)))
                            }
                            val label = target as? StageLabel
                            if (label != null) {
                                // The label takes the visual lines and is then recentred on the
                                // stage, because a new line count or new line widths can change
                                // its size.
                                label.setTextLines(lines)
                                stage.centrate(label)
                            }
                        },
                        cursorColor = fillColor,
                    )
                }
            }

            // The slider slides in one second after it first appears.
            AnimatedFontSizeSlider(textSizeState)

            // simpleEditUI replaces the header with the simplified UI that drives only the fill
            // colour. The bottom options panel is still shown.
            if (simpleEditUI) {
                simplifiedEditUI(fillColorState)
            } else {
                // Consuming bottomHeight first makes imePadding add only the IME height beyond the
                // panel. An IME of 320.dp over a 300.dp panel pads by 20.dp, and a smaller IME
                // pads by 0.
                val headerModifier = Modifier
                    .consumeWindowInsets(WindowInsets(bottom = bottomHeight))
                    .imePadding()
                // Switching between the search header and the keyboard header slides each one
                // vertically by its full height.
                AnimatedContent(
                    fontSearchState.active,
                    transitionSpec = {
                        slideInVertically { it } togetherWith slideOutVertically { it }
                    }
                ) { searchActive ->
                    if (searchActive) {
                        FontSearchHeader(fontSearchState, headerModifier)
                    } else {
                        KeyboardHeader(headerModifier, headerState)
                    }
                }
            }

            // The bottom column keeps a fixed height. Options fill it except for a spacer as tall
            // as the system bars at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bottomHeight)
            ) {
                OptionsContent(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    headerState.value,
                    fillColorState,
                    strokeColorState,
                    backgroundColorState,
                    canvasState,
                    borderColorState,
                    borderWidthState,
                    shadowColorState,
                    shadowState,
                    letterSpacingState,
                    lineSpacingState,
                    strokeWidthState,
                    alignState,
                    onNeedPremium,
                    { file: File, isColor: Boolean ->
                        typefacePath = file.absolutePath
                        // typefacePath is set first so the preview switches font at once. The
                        // label is recentred only after it takes the new font, because the font
                        // can change its size. Nothing is applied when there is no label target.
                        scope.launch {
                            targetLabel?.let { label ->
                                label.typeFacePath = file.absolutePath
                                stage.centrate(label)
                            }
                        }
                    },
                    onOpenCustomFonts,
                    isColorFont,
                    currentFontEntity,
                    isUserPremium,
                    bypassBuying,
                    fontSearchState = fontSearchState,
                )
                // Keeps the options above the navigation bar area.
                Spacer(
                    modifier = Modifier.windowInsetsBottomHeight(
                        WindowInsets.systemBars
                    )
                )
            }
        }

        // On paste, the image Uri goes to the caller, then the keyboard is hidden and the editor
        // closed, in that order.
        if (showClipBoard) {
            ClipBoardButton { uri ->
                onImagePaste(uri)
                keyboardController?.hide()
                onClose()
            }
        }

        // The first action hides the keyboard and closes the editor. The second hands the label
        // over only when the text is not empty and the target is a StageLabel, and otherwise does
        // nothing.
        TopCircleButtons(
            {
                keyboardController?.hide()
                onClose()
            },
            {
                if (textFieldValue.text.isNotEmpty()) {
                    val label = targetLabel
                    if (label != null) {
                        keyboardController?.hide()
                        onElementReady(label)
                    }
                }
            },
        )
    }

    // Keyboard mode requests focus before it shows the IME, so the keyboard attaches to the field.
    // Every other mode hides it.
    LaunchedEffect(Unit) {
        snapshotFlow { headerState.value }
            .onEach { mode ->
                if (mode.isKeyboard()) {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                } else {
                    keyboardController?.hide()
                }
            }
            .launchIn(this)
    }

    // Read during composition. The lambda is rebuilt whenever the value changes, and
    // rememberUpdatedState lets the running loop below call the newest one.
    val isImeVisible = WindowInsets.isImeVisible
    val currentImeVisible by remember(isImeVisible) { derivedStateOf { { isImeVisible } } }
    val imeVisibleGetter by rememberUpdatedState(currentImeVisible)

    // Re-show the keyboard while the keyboard header is active but the IME is hidden
    LaunchedEffect(Unit) {
        // After a 10 ms start delay, the loop checks every 50 ms and stops when the effect leaves
        // the composition. While the header is in keyboard mode and the IME is hidden, it asks the
        // controller to show the keyboard.
        delay(10L)
        while (isActive) {
            if (headerState.value.isKeyboard() && !imeVisibleGetter()) {
                // The log shows both the getter result and the value captured in this composition.
                Log.d("focus", "getter() ${imeVisibleGetter()} $isImeVisible")
                keyboardController?.show()
            }
            delay(50L)
        }
    }
}

// ── Layout measurement ────────────────────────────────────────────────────

private fun getMaxIntrinsicWidth(density: Density, intrinsics: ParagraphIntrinsics): Dp =
    with(density) { intrinsics.maxIntrinsicWidth.toInt().toDp() + 40.dp }

// Available width, limited by the maximum width; 32.dp less when an id is set.
private fun getWidth(
    density: Density,
    maxWidth: State<Dp>,
    widthPx: MutableState<Int>,
    optionalId: State<Int?>,
): Dp = min(
    maxWidth.value,
    with(density) { widthPx.value.toDp() } - 16.dp - (if (optionalId.value != null) 32.dp else 0.dp) + 40.dp
)

/**
 * Measures the bounding box of the laid-out text in the currently
 * selected font, size, letter-spacing and line-spacing.
 */
private fun measureLayoutSize(
    maxAllowedWidthPx: Float,
    textField: MutableState<TextFieldValue>,
    fontSize: MutableState<Float>,
    letterSpacing: MutableState<Float>,
    fontTypeface: State<Typeface>,
    optimalRatio: State<Float>,
    lineSpacing: MutableState<Float>,
    lineHeight: MutableState<Float>,
): Size {
    // Only the plain text is measured. Selection and composition ranges in the TextFieldValue do
    // not matter here.
    val plainText = textField.value.text

    // The paint uses the chosen typeface and letter spacing, at the font size times optimalRatio.
    val paint = TextPaint().apply {
        typeface = fontTypeface.value
        color = 0xFF000000.toInt()
        textSize = fontSize.value * optimalRatio.value
        this.letterSpacing = letterSpacing.value
    }

    // Read real ascent (negative) and descent (positive) from Android.
    val fm = paint.fontMetrics

    // Full line height = |ascent| + descent + extra leading between lines, at least 1.
    lineHeight.value = maxOf(1f, fm.descent - fm.ascent + lineSpacing.value)

    // The text is laid out at the maximum allowed width, centred, without font padding and with no
    // line limit.
    val layout = StageTextLayout(plainText, maxAllowedWidthPx, paint, true) {
        setAlignment(Layout.Alignment.ALIGN_CENTER)
        setMaxLines(Int.MAX_VALUE)
        setIncludePad(false)
        // The extra spacing is truncated toward zero, so 5.7 becomes 5. The multiplier 1 keeps the
        // font's own line height.
        setLineSpacing(lineSpacing.value.toInt().toFloat(), 1f)
    }

    // StageTextLayout fills the RectF, and only its width and height are returned.
    val bounds = RectF()
    layout.getBounds(bounds)

    return Size(bounds.width(), bounds.height())
}

// ── Text-style builder ────────────────────────────────────────────────────

private fun buildTextStyle(
    density: Density,
    letterSpacing: MutableState<Float>,
    strokeWidth: MutableState<Float>,
    textColor: ColorState,
    shadowState: ShadowState,
    fontFamily: State<FontFamily>,
    fontSize: MutableState<Float>,
    optimalRatio: State<Float>,
    lineHeight: MutableState<Float>,
    textAlign: State<TextAlign>,
    strokeEnabled: State<Boolean>,
    shadowOffset: State<Offset>,
): TextStyle {
    // Unlike the preview style, the stroke width here is not multiplied by optimalRatio. The miter
    // limit has no effect because the join is round.
    val drawStyle: DrawStyle = when {
        strokeEnabled.value -> Stroke(
            width = strokeWidth.value,
            miter = 10f,
            join = StrokeJoin.Round
        )

        else                         -> Fill
    }
    // Density converts the scaled pixel size and the line height to sp. The shadow colour comes
    // from textColor with its opacity.
    return with(density) {
        TextStyle(
            fontSize = (fontSize.value * optimalRatio.value).toSp(),
            fontFamily = fontFamily.value,
            letterSpacing = letterSpacing.value.em,
            baselineShift = BaselineShift.None,
            shadow = Shadow(
                color = Color(textColor.colorValue()).copy(alpha = textColor.opacity),
                offset = shadowOffset.value,
                blurRadius = shadowState.blurRadius,
            ),
            drawStyle = drawStyle,
            textAlign = textAlign.value,
            lineHeight = lineHeight.value.toSp()
        )
    }
}

// ── File selection ────────────────────────────────────────────────────────

private fun onFileChosen(
    scope: CoroutineScope,
    typefacePath: MutableState<String>,
    selectedLabel: State<StageLabel?>,
    stage: MutableState<Stage>,
    vm: TextEditVM,
    chosenFile: File,
    ignoreStroke: Boolean
) {
    // The path state and the selected label take the same absolute path before recentring, because
    // the label's size can depend on the font.
    typefacePath.value = chosenFile.absolutePath
    selectedLabel.value?.typeFacePath = chosenFile.absolutePath

    // Re-centre the selected label on the stage.
    selectedLabel.value?.let { label ->
        stage.value.centrate(label)
    }

    // Saving the file runs in a coroutine, so the UI is not blocked.
    scope.launch {
        saveTypefaceFile(vm, chosenFile)
    }
}

@Composable
private fun AnimatedFontSizeSlider(
    textSizeState: MutableState<Float>,
    startDelayMillis: Long = 1000
) {
    // Состояние видимости слайдера
    var isVisible by remember { mutableStateOf(false) }

    // Запускаем анимацию отображения через delay
    LaunchedEffect(Unit) {
        // The slider becomes visible startDelayMillis after this composable first appears, 1000 ms
        // by default, and enters sliding up by its own height.
        delay(startDelayMillis)
        isVisible = true
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically { height -> height },  // Уезжает снизу
        exit = slideOutVertically { height -> height }   // Скрывается снизу
    ) {
        // With a light background, the slider gets the GoodSliderColors built from two whites.
        // Otherwise it uses GoodSliderDefaults.colors().
        val isLight = MaterialTheme.colorScheme.isLight()

        CompositionLocalProvider(
            LocalGoodSliderColors.provides(
                if(isLight) {
                    GoodSliderColors(Color.White, Color.White)
                } else {
                    GoodSliderDefaults.colors()
                }
            )
        ) {
            FontSizeSlider(
                textSizeState
            )
        }
    }
}

@Composable
fun ColorScheme.isLight(): Boolean {
    // Uses the background's relative luminance: white (1.0) counts as light and black (0.0) as
    // dark.
    return this.background.luminance() > 0.5
}

/**
 * Converts dp to px with the system display metrics, not the composition density. At density 2.75,
 * 32 becomes 88 px.
 */
private val Number.toPx
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

@Composable
fun BoxScope.ClipBoardButton(
    onPasteClicked: (Uri) -> Unit,
) {
    // The button appears only while the clipboard holds an image Uri, and it recomposes when that
    // value changes.
    val image = getImageFromClipBoard().value
    if (image != null) {
        Button(
            onClick = {
                onPasteClicked(image)
            },
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 20.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                Color.Gray.copy(alpha = 0.6f),
            ),
            elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            contentPadding = PaddingValues(horizontal = 6.dp, vertical = 3.dp)
        ) {
            // Coil loads a 40.dp preview of the clipboard image next to the label.
            Image(
                rememberAsyncImagePainter(model = image),
                contentDescription = "",
                modifier = Modifier.size(40.dp)
            )
            Text("Image", Modifier.padding(start = 6.dp))
        }
    }
}

/**
 * For example, distance 10 at angle 0 gives (10, 0), and at angle 180 it gives about (−10, 0). A
 * result equal to Offset.Unspecified falls back to (0, 0).
 */
fun calculateShadowOffset(distance: Float, angle: Float): Offset {
    val angleInRadians = Math.toRadians(angle.toDouble())
    return Offset(
        x = (distance * cos(angleInRadians)).toFloat(),
        y = (distance * sin(angleInRadians)).toFloat()
    ).takeIf { it != Offset.Unspecified } ?: Offset(0f, 0f)
}

@Composable
fun FontSizeSlider(textSizeState: MutableState<Float>) {
    // Changes are written straight into textSizeState, so the preview and the editor config flow
    // react at once.
    Column {
        GoodSlider(
            minValue = 10f,
            maxValue = 256f,
            cellPrice = 1f,
            currentValue = textSizeState.value,
            onChanged = { textSizeState.value = it },
        )

        Spacer(modifier = Modifier.height(4.dp))

        // The label shows the size truncated to an Int, in the slider's tick colour.
        Text(
            text = stringResource(id = com.ixnerex.localize.R.string.font_size, textSizeState.value.toInt()),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = localGoodSliderColors().tickColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(6.dp))
    }
}
