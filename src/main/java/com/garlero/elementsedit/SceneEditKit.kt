/*
 * Connects Compose UI state holders to the properties of a selected scene element, in both
 * directions. The main composable derives typed views of the selected element and reloads the
 * colour, clip and panel states from it whenever the selection changes. It then passes each UI
 * value to fireUpdate with a block that writes that value back onto the matching element. Smaller
 * binders do the same for element colour, border, width and shadow. The helpers at the end store a
 * sticker's fill opacity in the alpha bits of its base colour, while the picker sees the colour
 * with full alpha.
 */
package com.garlero.elementsedit

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import com.garlero.colorlist.ColorState
import com.garlero.colorlist.colorWithAlpha
import com.garlero.colorlist.transparent
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.StageBorderableElement
import com.garlero.engine.scene.StageColorableElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageShadowableElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerBorderConfig
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.ixnerex.commonandroid.core.fireUpdate
import com.ixnerex.commonandroid.ui.components.ShadowState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.math.cos
import kotlin.math.round
import kotlin.math.sin

/**
 * Панели, которые остаются открытыми при повторном выборе **текстовой метки**.
 */
private val labelPanelsKeptOnSelection: Set<AdditionalSettingsType> = setOf(
    AdditionalSettingsType.NONE,
    AdditionalSettingsType.OPACITY,
    AdditionalSettingsType.BRUSH,
)

/**
 * Связывает Compose UI-состояние (color state, clip config, bend) с выбранным StageElement.
 */
@Composable
fun LabelStickerSceneEditKit(
    target: State<StageElement?>,
    additionalSettingsType: MutableState<AdditionalSettingsType>,
    labelColorState: ColorState,
    basicColorState: ColorState,
    stickerFillColorState: ColorState,
    stickerOpacityState: ColorState,
    clipConfigState: MutableState<ElementClipConfig>,
    bendState: MutableState<Float>,
) {
    // Each derived view is the selected element cast to one type, or null, so the write blocks
    // below reach only elements of that type.
    val labelState = remember { derivedStateOf { if (target.value is StageLabel) target.value as StageLabel else null } }
    val stickerState = remember { derivedStateOf { if (target.value is StageSticker) target.value as StageSticker else null } }
    val collageState = remember { derivedStateOf { if (target.value is CollageElement) target.value as CollageElement else null } }
    // Labels and stickers are excluded even when they are also basic elements, so the basic
    // opacity write at the end cannot touch them.
    val basicState = remember {
        derivedStateOf {
            when {
                target.value is StageLabel -> null
                target.value is StageSticker -> null
                target.value is BasicStageElement -> target.value as BasicStageElement
                else -> null
            }
        }
    }

    // drop(1) skips the value snapshotFlow emits first, so the starting clip config is not written
    // onto the element on entry. Stickers take the whole config, while collages take only its
    // round radius.
    LaunchedEffect(Unit) {
        snapshotFlow { clipConfigState.value }.drop(1).onEach {
            stickerState.value?.clipConfig = it
            collageState.value?.let { coll ->
                coll.roundedCornerRadius = it.roundRadius
            }
        }.collect()
    }

    // Runs on every selection change and copies element values into the UI states. This is what
    // makes the write blocks below see the new element's current values rather than the previous
    // element's.
    LaunchedEffect(Unit) {
        snapshotFlow { target.value }
            .map { it as? BasicStageElement }.onEach { state ->
                if (state == null) {
                    // Covers both an empty selection and an element that is not a
                    // BasicStageElement.
                    additionalSettingsType.value = AdditionalSettingsType.NONE
                } else if (state is StageSticker) {
                    // The picker gets the fill with full alpha, and the separate slider gets the
                    // alpha as a 0..1 fraction.
                    stickerFillColorState.color = state.fillColor.toFillPickerColor()
                    stickerFillColorState.opacity = state.fillColor.fillStrength()
                    stickerOpacityState.opacity = state.opacity
                    clipConfigState.value = state.clipConfig
                } else if (state is StageLabel) {
                    labelColorState.color = GradientColor(state.fillColor.color,state.fillColor.toColor)
                    labelColorState.opacity = state.fillColor.opacity
                    // NONE, OPACITY and BRUSH stay open when the selection moves to a label. Any
                    // other panel is closed.
                    if (additionalSettingsType.value !in labelPanelsKeptOnSelection) {
                        additionalSettingsType.value = AdditionalSettingsType.NONE
                    }
                } else {
                    basicColorState.color = GradientColor(0,0)
                    basicColorState.opacity = state.opacity
                    // Setting this state also feeds the clip effect above, so a basic element that
                    // is a collage gets its own radius written back.
                    clipConfigState.value = ElementClipConfig(ClipType.NONE, state.roundedCornerRadius)
                }
            }
            .collect()
    }

    // Only non-label, non-sticker basic elements receive this opacity.
    fireUpdate(basicColorState.opacity) { opacity ->
        basicState.value?.opacity = opacity
    }
    // Colour and strength are written together, reading the other half from the state. Changing
    // the colour therefore keeps the current fill opacity, and the reverse holds in the next
    // block.
    fireUpdate(stickerFillColorState.color) { color ->
        stickerState.value?.let {
            it.fillColor = it.fillColor.withFill(color, stickerFillColorState.opacity)
        }
    }
    fireUpdate(stickerFillColorState.opacity) { opacity ->
        stickerState.value?.let {
            it.fillColor = it.fillColor.withFill(stickerFillColorState.color, opacity)
        }
    }
    fireUpdate(stickerOpacityState.opacity) { opacity -> stickerState.value?.opacity = opacity }
    // copy keeps the fields not being edited, so a colour change keeps the opacity and an opacity
    // change keeps both gradient colours.
    fireUpdate(labelColorState.opacity) { opacity -> labelState.value?.let { it.fillColor = it.fillColor.copy(opacity = opacity) } }
    fireUpdate(labelColorState.color) { color -> labelState.value?.let { it.fillColor = it.fillColor.copy(color = color.color, toColor = color.toColor) } }
    // Bend only reaches labels, as curveFactor.
    fireUpdate(bendState.value) { bend -> labelState.value?.curveFactor = bend }
}

/**
 * Связывает [ColorState] с StageColorableElement.
 */
@Composable
fun bindColorToColorableElement(
    target: StageColorableElement,
    state: ColorState
) {
    // Each write builds a full ElementColorModel, taking the other half from the state.
    fireUpdate(state.color) { color ->
        target.color = ElementColorModel(color = color.color, toColor = color.toColor, opacity = state.opacity)
    }
    fireUpdate(state.opacity) { opacity ->
        target.color = ElementColorModel(color = state.color.color, toColor = state.color.toColor, opacity = opacity)
    }
}

/**
 * Связывает [ColorState] (обводка) с [StageBorderableElement].
 * Для [GradientColor.noColor] прозрачность обводки обнуляется.
 */
@Composable
fun bindBorderColorToBorderableElement(
    target: StageBorderableElement,
    state: ColorState
) {
    fireUpdate(state.color) { color ->
        if (color != GradientColor.noColor) {
            target.borderColor = ElementColorModel(
                color = color.color,
                toColor = color.toColor,
                opacity = state.opacity,
            )
        } else {
            target.borderColor = ElementColorModel(
                color = color.color,
                toColor = color.toColor,
                opacity = 0f,
            )
        }
    }
    // A noColor border stays at zero opacity even when the slider moves.
    fireUpdate(state.opacity) { opacity ->
        if (state.color != GradientColor.noColor) {
            target.borderColor = ElementColorModel(
                color = state.color.color,
                toColor = state.color.toColor,
                opacity = opacity,
            )
        } else {
            target.borderColor = ElementColorModel(
                color = state.color.color,
                toColor = state.color.toColor,
                opacity = 0f,
            )
        }
    }
}

/**
 * Связывает [widthState] со свойством [StageBorderableElement.borderWidth].
 */
@Composable
fun bindBorderWidthToBorderableElement(
    target: StageBorderableElement,
    widthState: State<Float>
) {
    fireUpdate(widthState.value) { width ->
        target.borderWidth = width
    }
}

/**
 * Связывает [ColorState] с цветом обводки стикера в его [StickerBorderConfig].
 * Для [GradientColor.noColor] прозрачность обводки обнуляется.
 */
@Composable
fun bindBorderColorToSticker(
    target: StageSticker,
    state: ColorState
) {
    // copy keeps the border width while the colour is replaced.
    fireUpdate(state.color) { color ->
        target.borderConfig = target.borderConfig.copy(
            color = ElementColorModel(
                color = color.color,
                toColor = color.toColor,
                opacity = if (color != GradientColor.noColor) state.opacity else 0f,
            )
        )
    }
    fireUpdate(state.opacity) { opacity ->
        target.borderConfig = target.borderConfig.copy(
            color = ElementColorModel(
                color = state.color.color,
                toColor = state.color.toColor,
                opacity = if (state.color == GradientColor.noColor) 0f else opacity,
            )
        )
    }
}

/**
 * Writes the width through copy, so the sticker's border colour is kept.
 */
@Composable
fun bindBorderWidthToSticker(
    target: StageSticker,
    widthState: State<Float>
) {
    fireUpdate(widthState.value) { width ->
        target.borderConfig = target.borderConfig.copy(
            width = width
        )
    }
}

/**
 * Связывает [ColorState] и [ShadowState] со [StageShadowableElement.shadowConfig]
 */
@Composable
fun bindShadowConfigToElement(
    target: StageShadowableElement,
    colorState: ColorState,
    shadowState: ShadowState
) {
    // Each of the five inputs rebuilds the whole shadow from all current values, so the order in
    // which they change does not matter.
    fireUpdate(colorState.color) { updateElementShadowConfig(target, colorState, shadowState) }
    fireUpdate(colorState.opacity) { updateElementShadowConfig(target, colorState, shadowState) }
    fireUpdate(shadowState.blurRadius) { updateElementShadowConfig(target, colorState, shadowState) }
    fireUpdate(shadowState.distance) { updateElementShadowConfig(target, colorState, shadowState) }
    fireUpdate(shadowState.angle) { updateElementShadowConfig(target, colorState, shadowState) }
}

private fun updateElementShadowConfig(target: StageShadowableElement, colorState: ColorState, shadowState: ShadowState) {
    // A transparent or noColor shadow colour removes the shadow by setting it to null, rather than
    // keeping an invisible one.
    if (colorState.transparent() || colorState.color.isNoColor()) {
        target.shadowConfig = null
    } else {
        // The angle is in degrees and gives a polar offset. For example, distance 10 at 0° gives
        // dx 10 and dy 0, and at 90° gives dx ≈ 0 and dy 10, which is downward in Android's y-down
        // canvas.
        val angleRad = Math.toRadians(shadowState.angle.toDouble())
        val offsetX = (shadowState.distance * cos(angleRad)).toFloat()
        val offsetY = (shadowState.distance * sin(angleRad)).toFloat()
        target.shadowConfig = ShadowConfig(
            radius = shadowState.blurRadius,
            dx = offsetX,
            dy = offsetY,
            color = colorState.colorWithAlpha(),
        )
    }
}

/**
 * Преобразует заливку стикера (ARGB) в [GradientColor] с непрозрачными цветами для палитры.
 */
fun ElementColorModel.toFillPickerColor(): GradientColor {
    // The optional gradient end keeps null when absent. When present, it also gets its alpha
    // forced.
    val base = color.opaqueRgb()
    return GradientColor(
        color = base,
        toColor = toColor?.opaqueRgb(),
    )
}

/**
 * Читает непрозрачность заливки стикера из alpha основного цвета (0..1).
 * A transparent base pins it to 0.
 */
fun ElementColorModel.fillStrength(): Float {
    if (color == Color.TRANSPARENT) return 0f
    // For example, an alpha byte of 128 gives 128/255 ≈ 0.502.
    return color.alphaFraction()
}

/**
 * Собирает новую заливку стикера: выбранная непрозрачность записывается в alpha-биты основного цвета,
 * второй цвет градиента переносится как есть.
 * A transparent base collapses the fill colour to transparent.
 */
fun ElementColorModel.withFill(fill: GradientColor, strength: Float): ElementColorModel {
    // Only the base colour carries the strength. The gradient end replaces the element's toColor
    // unchanged, and copy keeps every other field.
    val argb = if (fill.color == Color.TRANSPARENT) {
        Color.TRANSPARENT
    } else {
        fill.color.withAlphaFraction(strength)
    }
    return copy(color = argb, toColor = fill.toColor)
}

private fun Int.withAlphaFraction(alpha: Float): Int {
    // For example, strength 0.5 gives round(127.5) = 128, which is 0x80 in the top byte.
    // Out-of-range input is clamped, so 1.2 gives 306, which becomes 255.
    val a = round(alpha * 255f).toInt().coerceIn(0, 255)
    // The mask clears the old alpha before the new byte is put in. Shifting 255 left by 24 sets
    // the Int sign bit, which is expected for ARGB.
    return (this and 0x00FFFFFF) or (a shl 24)
}

/**
 * ushr avoids sign extension, so an alpha of 255 reads as 1f rather than a negative value.
 */
private fun Int.alphaFraction(): Float = ((this ushr 24) and 0xFF) / 255f

/** RGB with alpha forced to 255 — the colour picker owns base opacity on a separate slider. */
private fun Int.opaqueRgb(): Int {
    // Transparent is kept as-is so that fillStrength and withFill still recognise it. Forcing the
    // alpha would turn it into opaque black.
    if (this == Color.TRANSPARENT) return Color.TRANSPARENT
    // 0xFF000000 is a Long literal, so it is converted to Int before the OR.
    return this or 0xFF000000.toInt()
}
