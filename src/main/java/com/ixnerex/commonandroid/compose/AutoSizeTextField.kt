/*
 * Shrinks a single-line text's font until its measured natural width fits the width the parent
 * allows, then draws it. Inside BoxWithConstraints the available width is read and the text is
 * measured with ParagraphIntrinsics. The font size is cut by 2% per pass while the text is wider
 * than the box and still above the minimum, and the final style goes to a one-line Text.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun AutoSizeTextField(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = TextStyle.Default,
    minFontSize: TextUnit = 5.sp,
    log: Boolean = false,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    fontWeight: FontWeight? = null,
) {
    BoxWithConstraints(modifier) {
        if (log)
            println("EXPERIMENT: BoxWithConstraints $maxWidth x $maxHeight")

        var fontStyle = style

        // Measures the text with the current font style
        val calculateIntrinsics: @Composable () -> ParagraphIntrinsics = {
            ParagraphIntrinsics(
                text = text,
                style = fontStyle,
                density = LocalDensity.current,
                fontFamilyResolver = createFontFamilyResolver(LocalContext.current),
            )
        }

        var paragraphIntrinsics = calculateIntrinsics()

        val maxWidthPx: Float = with(LocalDensity.current) { maxWidth.toPx() }
        // Example: 20sp needs 69 cuts of 2% to fall to 5sp, and each pass measures the whole text
        // again. The bound is checked before each cut, so the last size can land just under
        // minFontSize. If style has no font size, its value is NaN, both comparisons fail and the
        // text is not shrunk.
        while (paragraphIntrinsics.maxIntrinsicWidth > maxWidthPx && fontStyle.fontSize.value > minFontSize.value) {
            fontStyle = fontStyle.copy(fontSize = fontStyle.fontSize * 0.98f)
            paragraphIntrinsics = calculateIntrinsics()
        }
        if (log)
            println("EXPERIMENT: intrinsics max ${paragraphIntrinsics.maxIntrinsicWidth} min ${paragraphIntrinsics.minIntrinsicWidth}")

        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign,
            maxLines = 1,
            style = fontStyle,
        )
    }
}
