/*
 * Loads each emitted stage label into the editor's shared states, so the controls show that
 * label's settings, and then adds the label to the current stage. Each color becomes a new
 * gradient color plus its opacity. The shadow offset is turned into an angle and a distance. The
 * text field gets the label's original text. The target state receives value.copy(), while the
 * stage receives the emitted instance itself.
 */
package com.garlero.textedit

import android.graphics.Paint
import android.view.Gravity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.garlero.colorlist.ColorState
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.ui.components.CanvasState
import com.ixnerex.commonandroid.ui.components.ShadowState

import kotlinx.coroutines.flow.FlowCollector

import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.pow
import kotlin.math.sqrt

internal class LabelFlowCollector(
    private val fillColorState: ColorState,
    private val strokeColorState: ColorState,
    private val backgroundColorState: ColorState,
    private val textSizeState: MutableState<Float>,
    private val letterSpacingState: MutableState<Float>,
    private val lineSpacingState: MutableState<Int>,
    private val strokeWidthState: MutableState<Float>,
    private val alignState: MutableState<Paint.Align>,
    private val borderColorState: ColorState,
    private val borderWidthState: MutableState<Float>,
    private val canvasState: CanvasState,
    private val targetState: MutableState<StageElement?>,
    private val shadowColorState: ColorState,
    private val shadowState: ShadowState,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val typefacePathState: MutableState<String>,
    private val stageState: MutableState<Stage>,
) : FlowCollector<StageLabel> {
    override suspend fun emit(value: StageLabel) {
        targetState.value = value.copy()
        fillColorState.color = GradientColor(value.fillColor.color, value.fillColor.toColor)
        fillColorState.opacity = value.fillColor.opacity
        strokeColorState.color = GradientColor(value.strokeColor.color, value.strokeColor.toColor)
        strokeColorState.opacity = value.strokeColor.opacity
        backgroundColorState.color = GradientColor(value.backgroundColor.color, value.backgroundColor.toColor)
        backgroundColorState.opacity = value.backgroundColor.opacity
        textSizeState.value = value.textSize
        letterSpacingState.value = value.letterSpacing
        lineSpacingState.value = value.lineinterval
        strokeWidthState.value = value.strokeWidth
        alignState.value = value.textAlign
        val shadowConfig = value.shadowConfig
        shadowColorState.color = GradientColor(shadowConfig.color)
        // Shadow opacity is the alpha of the packed ARGB shadow color, so 0x80FF0000 gives
        // 128/255, about 0.5.
        shadowColorState.opacity = Color(shadowConfig.color).alpha
        shadowState.blurRadius = shadowConfig.radius
        // A zero offset has no direction, so the angle is set to 0 here, which also avoids
        // dividing by a zero length below.
        if (shadowConfig.dx == 0f && shadowConfig.dy == 0f) {
            shadowState.angle = 0f
        } else {
            // h is the length of the offset vector: dx=3, dy=4 gives 5.
            val h = sqrt(shadowConfig.dx.pow(2) + shadowConfig.dy.pow(2))
            // With dx at zero the offset points straight up or down, so asin gives the angle with
            // its sign: dy=-2, h=2 gives -90°.
            if (shadowConfig.dx == 0f) {
                val angle = asin(shadowConfig.dy / h)
                shadowState.angle = Math.toDegrees(angle.toDouble()).toFloat()
            } else {
                // acos returns 0..180°, so the sign of dy sets the side: dx=3, dy=-4 gives -53.13°.
                val angle = acos(shadowConfig.dx / h)
                val degrees = Math.toDegrees(angle.toDouble()).toFloat()
                shadowState.angle = if (shadowConfig.dy < 0f) -degrees else degrees
            }
        }
        // The distance is the same vector length as h, and it is 0 when both offsets are zero.
        shadowState.distance = sqrt(shadowConfig.dx.pow(2) + shadowConfig.dy.pow(2))
        borderColorState.color = GradientColor(value.borderColor.color, value.borderColor.toColor)
        borderColorState.opacity = value.borderColor.opacity
        borderWidthState.value = value.borderWidth
        // The canvas width and height take only the left and top extra padding. The right and
        // bottom padding are not read here.
        canvasState.width = value.extraPadding.left
        canvasState.height = value.extraPadding.top
        canvasState.offsetX = value.backOffset.x
        canvasState.offsetY = value.backOffset.y
        canvasState.cornerRadius = value.cornerRadius
        // The field's other properties are kept. The text is replaced and the cursor is collapsed
        // after its last character, for example at position 5 for "Hello".
        textFieldValueState.value = textFieldValueState.value.copy(
            text = value.getTextOrigin(),
            selection = TextRange(value.getTextOrigin().length)
        )
        typefacePathState.value = value.typeFacePath
        // The stage is read at emit time, and the label is added to it with centered gravity after
        // all the states are set.
        stageState.value.addElement(value, LayoutParams(Gravity.CENTER))
    }
}
