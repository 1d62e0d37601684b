/*
 * Shows a static preview of a collage layout by building an engine Stage and handing it to
 * StageFragment for display. The stage holds one CollageElement filling a fixed 400x400 space,
 * with colour-filled cells, the line colour as its background and gaps sized from spacingFraction.
 */
package com.ixnerex.commonandroid.ui.components.collage

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.sticker.StickerLoader
import com.ixnerex.commonandroid.ui.components.StageFragment

@Composable
fun CollageLayoutPreview(
        layout: CollageLayout,
        modifier: Modifier = Modifier,
        cellColor: Color = MaterialTheme.colorScheme.secondaryContainer,
        lineColor: Color = MaterialTheme.colorScheme.onSecondaryContainer,
        spacingFraction: Float = 0.04f,
) {
    // The Stage is rebuilt only when one of these four keys changes; other recompositions reuse
    // the same instance.
    val stage = remember(layout, cellColor, lineColor, spacingFraction) {
        val resolution = Resolution(PREVIEW_STAGE_SIZE.toInt(), PREVIEW_STAGE_SIZE.toInt())
        Stage().apply {
            this.resolution = resolution
            addElement(
                CollageElement(
                    nodeImageloader = StickerLoader { _, _, _ -> },
                    drawersSource = List(PREVIEW_CELLS) { ColorNodeDrawer(cellColor.toArgb(), it) },
                    w = PREVIEW_STAGE_SIZE, h = PREVIEW_STAGE_SIZE,
                ).apply {
                    // Gap width scales with the stage size; the default 0.04 gives 400 * 0.04 = 16
                    // units.
                    borderWidth = PREVIEW_STAGE_SIZE * spacingFraction
                    isTransformLocked = true
                    backgroundColor = ElementColorModel(lineColor.toArgb(), opacity = 1f)
                    tryCentrateAfterSizeChanged()
                    setCollageNode(layout)
                }
            )
        }
    }
    StageFragment(modifier = modifier, stage = stage, autoScale = true, paddingFraction = 0.05f)
}

// Fixed internal coordinate space of the preview stage.
private const val PREVIEW_STAGE_SIZE = 400f
private const val PREVIEW_CELLS = 13
