/*
 * Copies the editor's text-style and canvas controls onto a StageLabel; nothing happens when the
 * label is null. Each fireUpdate call gets one observed value and a block that writes it into the
 * matching label property. Color blocks rebuild the label's current color with copy, so hue and
 * opacity come from separate controls. Blocks that change text size, letter spacing, line spacing,
 * stroke width or alignment then call stage.centrate(label). Canvas size and offset are first
 * combined into PaddingValues and Offset through remembered derivedStateOf values.
 */
package com.garlero.textedit.editui

import android.graphics.Paint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import com.garlero.colorlist.ColorState
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.ixnerex.commonandroid.core.fireUpdate
import com.ixnerex.commonandroid.ui.components.CanvasState

@Composable
fun setLabelParams(
    label: StageLabel?,
    stage: Stage,
    fillColorState: ColorState,
    strokeColorState: ColorState,
    backgroundColorState: ColorState,
    textSizeState: State<Float>,
    letterSpacingState: State<Float>,
    lineSpacingState: State<Int>,
    strokeWidthState: State<Float>,
    alignState: State<Paint.Align>,
    shadowState: State<ShadowConfig>,
    borderColorState: ColorState,
    borderWidthState: State<Float>,
    canvasState: CanvasState
) {
    label?.let { label ->
        fireUpdate(fillColorState.color) {
            // Opacity is not passed here, so the label keeps its current opacity; the next block
            // does the reverse and keeps the hue.
            label.fillColor = label.fillColor
                .copy(it.color, it.toColor)
        }
        fireUpdate(fillColorState.opacity) {
            label.fillColor = label.fillColor.copy(opacity = it)
        }


        fireUpdate(strokeColorState.color) {
            label.strokeColor = label.strokeColor
                .copy(it.color, it.toColor)
        }
        fireUpdate(strokeColorState.opacity) {
            label.strokeColor = label.strokeColor.copy(opacity = it)
        }


        fireUpdate(backgroundColorState.color) {
            label.backgroundColor = label.backgroundColor
                .copy(it.color, it.toColor)
        }
        fireUpdate(backgroundColorState.opacity) {
            label.backgroundColor = label.backgroundColor.copy(opacity = it)
        }
        fireUpdate(textSizeState.value) {
            label.textSize = it
            // centrate runs after the assignment, so it works from the new text size; the other
            // metric blocks below follow the same order.
            stage.centrate(label)
        }
        fireUpdate(letterSpacingState.value) {
            label.letterSpacing = it
            stage.centrate(label)
        }
        fireUpdate(lineSpacingState.value) {
            label.lineinterval = it
            stage.centrate(label)
        }
        fireUpdate(strokeWidthState.value) {
            label.strokeWidth = it
            stage.centrate(label)
        }
        fireUpdate(alignState.value) {
            label.textAlign = it
            stage.centrate(label)
        }
        // Shadow, border and corner changes do not call centrate, so the label keeps its current
        // position.
        fireUpdate(shadowState.value){
            label.shadowConfig = it
        }
        fireUpdate(borderColorState.color){
            label.borderColor = label.borderColor
                .copy(it.color, it.toColor)
        }
        fireUpdate(borderColorState.opacity) {
            label.borderColor = label.borderColor.copy(opacity = it)
        }
        fireUpdate(borderWidthState.value){
            label.borderWidth = it
        }
        // The width fills the first and third arguments and the height fills the second and
        // fourth. remember keeps one derived object across recompositions.
        val paddingSate = remember {
            derivedStateOf {
                PaddingValues(canvasState.width, canvasState.height, canvasState.width, canvasState.height)
            }
        }
        val offsetState = remember {
            derivedStateOf {
                Offset(
                    canvasState.offsetX,
                    canvasState.offsetY
                )
            }
        }
        fireUpdate(paddingSate.value) {
            label.extraPadding = it
        }
        fireUpdate(offsetState.value) {
            label.backOffset = it
        }
        // cornerRadius is read from canvasState directly, without a derived wrapper.
        fireUpdate(canvasState.cornerRadius) {
            label.cornerRadius = it
        }
    }
}
