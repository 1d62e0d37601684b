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
    val scope = rememberCoroutineScope()
    var stage by remember { mutableStateOf(Stage()) }
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }

    val fillColorState = rememberColorState()
    val strokeColorState = rememberColorState(GradientColor.noColor)
    val backgroundColorState = rememberColorState(GradientColor(-1))
    val textSizeState = remember { mutableStateOf(128f) }
    val letterSpacingState = remember { mutableStateOf(0f) }
    val lineSpacingState = remember { mutableStateOf(30) }
    val strokeWidthState = remember { mutableStateOf(1f) }
    val alignState = remember { mutableStateOf(Paint.Align.CENTER) }
    val borderColorState = rememberColorState(GradientColor.noColor)
    val borderWidthState = remember { mutableStateOf(0f) }
    val shadowColorState = rememberColorState(GradientColor.noColor)
    val shadowState = rememberShadowState()
    val canvasState = rememberCanvasState()
    val shadowOffset by remember {
        derivedStateOf { calculateShadowOffset(shadowState.distance, shadowState.angle) }
    }
    // The angle is in degrees, so it is converted to radians before projecting the distance. For
    // example, distance 10 at 0° gives offset (10, 0), and at 90° gives (0, 10).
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
        derivedStateOf {
            when (alignState.value) {
                Paint.Align.LEFT -> TextAlign.Left
                Paint.Align.RIGHT -> TextAlign.Right
                Paint.Align.CENTER -> TextAlign.Center
            }
        }
    }

    var typefacePath by remember { mutableStateOf("") }

    // Load the typeface from the typeface path
    val typeface by remember {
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

    var target by remember { mutableStateOf<StageElement?>(null) }
    val icon by vm.icon.collectAsState(null)

    // Load the edited label into the editor state
    LaunchedEffect(Unit) {
        vm.targetStageLabel.collect { label ->
            fillColorState.color = label.fillColor
            strokeColorState.color = label.strokeColor
            backgroundColorState.color = label.backgroundColor
            textSizeState.value = label.textSize
            letterSpacingState.value = label.letterSpacing
            lineSpacingState.value = label.lineSpacing
            strokeWidthState.value = label.strokeWidth
            alignState.value = label.align
            borderColorState.color = label.borderColor
            borderWidthState.value = label.borderWidth
            canvasState.width = label.canvasWidth
            canvasState.height = label.canvasHeight
            shadowColorState.color = label.shadowColor
            shadowState.blurRadius = label.shadowBlurRadius
            textFieldValue = TextFieldValue(label.text)
            typefacePath = label.typefacePath.orEmpty()
            stage = Stage().also { it.addElement(label) }
            target = label
        }
    }

    // Text reaches the view model only after 100 ms without edits, so a burst of typing produces
    // one update.
    LaunchedEffect(Unit) {
        snapshotFlow { textFieldValue.text }
            .debounce(100L)
            .onEach { vm.updateText(it) }
            .launchIn(this)
    }

    // Re-emits a new config whenever any of these five values changes.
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
            .onEach { vm.updateConfig(it) }
            .launchIn(this)
    }

    // Reset the stroke width when the stroke color is removed
    LaunchedEffect(Unit) {
        // Removing the stroke colour zeroes the width. Choosing a colour again does not restore
        // the old width.
        snapshotFlow { strokeColorState.color }
            .onEach { color ->
                if (color.isNoColor()) {
                    strokeWidthState.value = 0f
                }
            }
            .launchIn(this)
    }

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    val targetLabel by remember(target) {
        // Null when the target is not a StageLabel. Font apply and completion then do nothing.
        derivedStateOf { target as? StageLabel }
    }

    // Fonts view model
    val fontVM: FontsVM = hiltViewModel()
    var isColorFont by remember { mutableStateOf(false) }
    var currentFontEntity by remember { mutableStateOf(defaultFontEntity) }

    // flatMapLatest drops the previous fontsById subscription whenever the path changes. If no
    // font id or entity is found, currentFontEntity and isColorFont keep their previous values.
    LaunchedEffect(Unit) {
        snapshotFlow { typefacePath }
            .filterNotNull()
            .map { path -> fontVM.findFontIdByPath(path) }
            .filterNotNull()
            .flatMapLatest { id -> fontVM.fontsById(id) }
            .map { fonts -> fonts.firstOrNull() }
            .filterNotNull()
            .onEach { currentFontEntity = it }
            .map { it.isColor }
            .collect { isColorFont = it }
    }

    // Local state to track current header mode
    val headerState = rememberSaveable(Unit) { mutableStateOf(HeaderMode.KEYBOARD) }

    // Font search state for SearchFonts header
    val fontSearchState = rememberFontSearchState()

    // Leaving the fonts mode closes any open font search, so it does not reappear when returning
    // to another header.
    LaunchedEffect(headerState.value) {
        if (headerState.value != HeaderMode.FONTS) {
            fontSearchState.close()
        }
    }

    // Close the font search on back press while it is active
    BackHandler(fontSearchState.active) {
        fontSearchState.close()
    }

    val interactionSource = remember { MutableInteractionSource() }
    val s by interactionSource.collectIsPressedAsState()

    // Observe when the text field is pressed
    LaunchedEffect(Unit) {
        // Pressing the text field switches back to the keyboard header, which the effect below
        // turns into focus plus a shown IME.
        snapshotFlow { s }
            .onEach { pressed ->
                if (pressed) {
                    headerState.value = HeaderMode.KEYBOARD
                }
            }
            .collect()
    }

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
    // Keeps the largest IME height seen so far and never lowers it, so the options panel below
    // keeps the keyboard's height after the keyboard hides. Before any IME appears this stays
    // 0.dp, and bottomHeight falls back to OPTIONS_CONTENT_HEIGHT.
    run {
        val ime = WindowInsets.ime
        val density = LocalDensity.current
        val imeHeight = with(density) { ime.getBottom(density).toDp() }
        if (keyboardHeight.value < imeHeight) {
            keyboardHeight.value = imeHeight
        }
    }
    val bottomHeight by remember {
        derivedStateOf { keyboardHeight.value.coerceAtLeast(OPTIONS_CONTENT_HEIGHT) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .pointerInput(Unit) { }
            .let { if (!skipSystemBarPadding) it.statusBarsPadding() else it }
    ) {

        Column(modifier = Modifier.fillMaxSize()) {
            var originWidth by remember { mutableStateOf(1080) }
            // Converts label units to on-screen pixels from the measured row width. Until the row
            // reports its size, originWidth is 1080.
            val scale by remember(originWidth) {
                derivedStateOf {
                    (originWidth - 32.toPx) / (1080f - 48.toPx - 45f) * 0.98f
                }
            }
            Spacer(
                Modifier.height(32.dp)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 8.dp)
                    .onSizeChanged {
                        // Writes only on a real change, so an unchanged width triggers no
                        // recomposition of the scale-dependent state.
                        if (originWidth != it.width) {
                            originWidth = it.width
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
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
                val textWidth by remember(intrinsics.maxIntrinsicWidth) {
                    derivedStateOf { with(density) { intrinsics.maxIntrinsicWidth.toDp() } }
                }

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

                // The text width is capped at the row width, minus 32.dp when an icon takes space
                // beside the field.
                val fieldWidth by remember(textWidth) {
                    derivedStateOf {
                        with(density) {
                            textWidth.coerceAtMost(originWidth.toDp() - if (icon != null) 32.dp else 0.dp)
                        }
                    }
                }

                Box {
                    val hasStroke by remember {
                        derivedStateOf { !strokeColorState.color.isNoColor() }
                    }
                    val fillColor by remember {
                        derivedStateOf {
                            Color(fillColorState.color.color).copy(alpha = fillColorState.opacity)
                        }
                    }
                    val fieldWidthPx = with(density) { fieldWidth.toPx() }
                    val textPadding = remember { mutableStateOf(10f) }

                    // Size of the laid out text, used to draw the canvas borders around it
                    val textBounds by remember(textFieldValue.text, fieldWidth, typefacePath) {
                        derivedStateOf {
                            val paint = Paint()
                            paint.typeface = typeface
                            paint.textSize = textSizeState.value * scale
                            paint.letterSpacing = letterSpacingState.value
                            val lines = textFieldValue.text.split('\n')
                            val lineHeight = paint.fontSpacing + lineSpacingState.value * scale
                            val textWidthPx = (lines.maxOfOrNull { paint.measureText(it) } ?: 0f)
                                .coerceAtMost(fieldWidthPx)
                            Size(textWidthPx + textPadding.value, lines.size * lineHeight + textPadding.value)
                        }
                    }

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

                    // Converted once here because canvasBorders takes pixels.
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
                                // With a stroke the draw style is Stroke, so the outlined glyphs
                                // take the stroke colour. Without one the fill colour and opacity
                                // are used.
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
                                lines.add(textFieldValue.text.substring(r.getLineStart(i), r.getLineEnd(i)))
                            }
                            val label = target as? StageLabel
                            if (label != null) {
                                label.setTextLines(lines)
                                stage.centrate(label)
                            }
                        },
                        cursorColor = fillColor,
                    )
                }
            }

            AnimatedFontSizeSlider(textSizeState)

            if (simpleEditUI) {
                simplifiedEditUI(fillColorState)
            } else {
                // The bottom column already reserves bottomHeight, so that much inset is consumed
                // before imePadding. The header then lifts only by the part of the IME taller than
                // bottomHeight. For example, a 300.dp IME with a 300.dp bottomHeight adds no
                // padding.
                val headerModifier = Modifier
                    .consumeWindowInsets(WindowInsets(bottom = bottomHeight))
                    .imePadding()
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
                        // label is recentred only after applyFont returns, because the new font
                        // can change its size. Nothing is applied when there is no label target.
                        scope.launch {
                            targetLabel?.let { label ->
                                vm.applyFont(label, file, isColor)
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
                Spacer(
                    modifier = Modifier.windowInsetsBottomHeight(
                        WindowInsets.systemBars
                    )
                )
            }
        }

        if (showClipBoard) {
            // The keyboard is hidden before closing so it does not stay open over the next screen.
            ClipBoardButton { uri ->
                onImagePaste(uri)
                keyboardController?.hide()
                onClose()
            }
        }

        TopCircleButtons(
            {
                keyboardController?.hide()
                onClose()
            },
            {
                // Completion is ignored for empty text or when there is no label target.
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

    // The keyboard mode takes focus and opens the IME. Every other mode hides it so the options
    // panel is visible.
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

    val isImeVisible = WindowInsets.isImeVisible
    // Wrapped in a lambda so the getter is re-created whenever visibility changes.
    val currentImeVisible by remember(isImeVisible) { derivedStateOf { { isImeVisible } } }
    // rememberUpdatedState lets the long-running loop below read the current IME visibility
    // instead of the value captured when the effect launched.
    val imeVisibleGetter by rememberUpdatedState(currentImeVisible)

    // Re-show the keyboard while the keyboard header is active but the IME is hidden
    LaunchedEffect(Unit) {
        delay(10L)
        while (isActive) {
            if (headerState.value.isKeyboard() && !imeVisibleGetter()) {
                Log.d("focus", "getter() ${imeVisibleGetter()} $isImeVisible")
                keyboardController?.show()
            }
            delay(50L)
        }
    }
}
