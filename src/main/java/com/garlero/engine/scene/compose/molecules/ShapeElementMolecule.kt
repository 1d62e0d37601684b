/*
 * Draws an SVG shape as a Compose element by passing the native canvas to the engine's SVG drawer.
 * drawWithCache builds the drawers, border settings and target rect once per cache pass, for
 * example after a size change, so each frame only paints the shape into that rect. The preview
 * functions wrap the sample content in MaterialTheme.
 */
package com.garlero.engine.scene.compose.molecules

import android.graphics.RectF
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garlero.engine.data.SvgShapeWrapper
import com.garlero.engine.geometry.fitInside
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.collage.node.GradientColorNodeDrawer
import com.garlero.engine.scene.shape.drawer.SvgShapeDrawer

@Composable
fun ShapeElementMolecule(
    modifier: Modifier = Modifier,
    data: SvgShapeWrapper,
    color: Color = MaterialTheme.colorScheme.onSurface,
    borderColor: Color = MaterialTheme.colorScheme.onSurface,
    borderWidth: Dp = 0.dp,
) {
    Spacer(
        modifier = modifier
            .drawWithCache {
                // Compose colors become ARGB ints because the engine's color model and drawers
                // work on Android graphics values.
                val gradientDrawer = GradientColorNodeDrawer(ElementColorModel(color.toArgb()))
                val svgDrawer = SvgShapeDrawer(data.svg, gradientDrawer)
                svgDrawer.borderColor = ElementColorModel(borderColor.toArgb())
                // The Dp border is converted with the draw scope's density, so the stroke keeps
                // the same physical width on any screen.
                svgDrawer.borderWidth = borderWidth.toPx()
                // The full area of the Spacer, in pixels, is the box that the shape must fit into.
                val thisRectF = RectF(0f, 0f, size.width, size.height)
                // The rect starts at the SVG's aspect ratio to one; a ratio of 1.5 gives a 1.5 by
                // 1 rect, which is then scaled into the draw area.
                val ratioRectF = RectF(0f, 0f, svgDrawer.getSVGAspectRatio(), 1f)
                // Scale the shape's aspect-ratio rect to fit the available draw area
                ratioRectF.fitInside(thisRectF)
                // Only the draw call runs on each frame; all the setup above is reused until the
                // cache is rebuilt.
                onDrawBehind {
                    val nativeCanvas = drawContext.canvas.nativeCanvas
                    svgDrawer.drawShape(nativeCanvas, ratioRectF)
                }
            }
    )
}

@ThemePreviews
@Composable
fun ShapeElementPreview() {
    MaterialTheme {
        ShapeElementPreviewContent()
    }
}

/** The sample shape of the previews, on the theme's surface. */
@Composable
fun ShapeElementPreviewContent() {
    ComposableSingletonsShapeElementMolecule.lambda726648556()
}
