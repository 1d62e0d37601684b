package com.garlero.textedit

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.ColorState
import com.garlero.colorlist.ColorListContainer
import com.ixnerex.commonandroid.ui.components.ValueSliderM3
import com.ixnerex.localize.R

@Composable
fun ColorsContent(
    modifier: Modifier = Modifier,
    colorState: ColorState,
    useNoColor: Boolean = false,
    showOpacity: Boolean = true,
    disableGradient: Boolean = false,
    state: LazyListState = rememberLazyListState()
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ColorListContainer(
            colorState = colorState,
            useNoColor = useNoColor,
            disableGradient = disableGradient,
            listState = state
        )
        // The spacer sits inside the check so hiding opacity leaves no empty gap.
        if (showOpacity) {
            Spacer(Modifier.height(16.dp))
            ValueSliderM3(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                progress = colorState.opacity,
                label = stringResource(R.string.opacity),
                valueFormatter = { "${(it * 100).toInt()}%" },
                onProgressChanged = {
                    colorState.opacity = it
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
 * Maps text size 10..256 onto 0..1, so 133 gives (133 - 10) / 246 = 0.5. Inputs outside that range
 * are not clamped and give values below 0 or above 1.
 */
fun Float.textSizeToPercent(): Float = (this - TEXT_SIZE_OFFSET) / (MAX_COLUMN_TEXT_SIZE - TEXT_SIZE_OFFSET)

//обратно
fun Float.percentToTextSize(): Float = TEXT_SIZE_OFFSET + this * (MAX_COLUMN_TEXT_SIZE - TEXT_SIZE_OFFSET)

/**
 * Canvas width uses 0..160 while height and radius use 0..100, so 80 wide gives 0.5.
 */
private fun Float.canvasWidthToPercent(): Float = this / 160f
private fun Float.percentToCanvasWidth(): Float = this * 160f

private fun Float.canvasHeightToPercent(): Float = this / 100f
private fun Float.percentToCanvasHeight(): Float = this * 100f

private fun Float.canvasRadiusToPercent(): Float = this / 100f
private fun Float.percentToCanvasRadius(): Float = this * 100f

/**
 * Maps letter spacing -0.3..0.3 onto 0..1, so 0 gives 0.5.
 */
private fun Float.letterSpacingToPercent(): Float = (this - -0.3f) /
        0.6f
//обратно
private fun Float.percentToTextLetterSpacing(): Float = -0.3f +
        this * 0.6f

/**
 * Maps line spacing -100..100 onto 0..1, so 0 gives 0.5.
 */
private fun Int.lineSpacingToPercent(): Float = (this + 100) / (
        200f)
//обратно
private fun Float.percentToTextLineSpacing(): Int =
    (this * 200f).toInt() - 100

private fun Float.strokeWidthToPercent(): Float = (this - 0) / 10f
private fun Float.percentToBorderWidth(): Float = 0 + this * 10f

// обратно
private fun Float.percentToStrokeWidth(): Float = 0 + this * 10f

private fun Float.borderWidthToPercent(): Float = (this - 0) / 10f

private fun Float.blurRadiusToPercent(): Float = (this - 0) / 10f
private fun Float.percentToBlurRadius(): Float = 0 + this * 10f

/**
 * Blur distance spans 0..20, twice the 0..10 range used for blur radius.
 */
private fun Float.blurDistanceToPercent(): Float = (this - 0) / 20f
private fun Float.percentToBlurDistance(): Float = 0 + this * 20f
