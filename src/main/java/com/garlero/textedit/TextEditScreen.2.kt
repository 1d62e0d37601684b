package com.garlero.textedit

import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.TextPaint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.min
import com.garlero.colorlist.ColorState
import com.garlero.colorlist.colorValue
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.StageTextLayout
import com.ixnerex.commonandroid.ui.components.GoodSliderColors
import com.ixnerex.commonandroid.ui.components.GoodSliderDefaults
import com.ixnerex.commonandroid.ui.components.LocalGoodSliderColors
import com.ixnerex.commonandroid.ui.components.ShadowState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
    val plainText = textField.value.text

    // Colour has no effect on the measured size; the paint is used only for metrics and layout.
    val paint = TextPaint().apply {
        typeface = fontTypeface.value
        color = 0xFF000000.toInt()
        // Same size product as the TextStyle below, so measured and drawn text agree; fontSize 20
        // and optimalRatio 1.5 give a 30 px paint.
        textSize = fontSize.value * optimalRatio.value
        this.letterSpacing = letterSpacing.value
    }

    // Read real ascent (negative) and descent (positive) from Android.
    val fm = paint.fontMetrics

    // Full line height = |ascent| + descent + extra leading between lines, at least 1.
    lineHeight.value = maxOf(1f, fm.descent - fm.ascent + lineSpacing.value)

    // Lines wrap at maxAllowedWidthPx, so the returned width never comes from a single unbroken
    // long line wider than that.
    val layout = StageTextLayout(plainText, maxAllowedWidthPx, paint, true) {
        setAlignment(Layout.Alignment.ALIGN_CENTER)
        setMaxLines(Int.MAX_VALUE)
        // Without top and bottom padding, the bounds come only from ascent, descent and spacing,
        // like the lineHeight computed above.
        setIncludePad(false)
        // Extra spacing is cut to a whole pixel before use, so 4.7 becomes 4.0; the multiplier of
        // 1 keeps the spacing purely additive.
        setLineSpacing(lineSpacing.value.toInt().toFloat(), 1f)
    }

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
    // The miter limit only matters for miter joins; with Round joins the outline corners are
    // always rounded.
    val drawStyle: DrawStyle = when {
        strokeEnabled.value -> Stroke(
            width = strokeWidth.value,
            miter = 10f,
            join = StrokeJoin.Round
        )

        else                         -> Fill
    }
    // The density scope converts the pixel values for fontSize and lineHeight to sp, so the
    // Compose text uses the same pixel sizes as the measuring paint.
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
    typefacePath.value = chosenFile.absolutePath
    selectedLabel.value?.setTypeFacePath(chosenFile.absolutePath)

    // Re-centre the selected label on the stage.
    selectedLabel.value?.let { label ->
        stage.value.centrate(label)
    }

    // Loading runs after this function returns, and it stops if scope is cancelled; the label
    // already has the new path before the load ends.
    scope.launch {
        loadSelectedFile(vm, chosenFile)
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
        // The effect is keyed on Unit, so the delay runs once each time the slider enters
        // composition.
        delay(startDelayMillis)
        isVisible = true
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically { height -> height },  // Уезжает снизу
        exit = slideOutVertically { height -> height }   // Скрывается снизу
    ) {
        val isLight = MaterialTheme.colorScheme.isLight()

        CompositionLocalProvider(
            LocalGoodSliderColors.provides(
                if(isLight) {
                    // A light background gets white slider colours; a dark one gets the library
                    // defaults.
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
    // A luminance of exactly 0.5 counts as dark.
    return this.background.luminance() > 0.5
}
