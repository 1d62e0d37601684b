/*
 * Draws a decorative frame shape with a hole for a photo, as a composable whose only content is
 * custom drawing. For each set of inputs, FrameElementMolecule builds a cache block. That block
 * creates an SVG shape drawer, fits the frame's aspect ratio into the draw size and turns the
 * frame's padding into a photo rectangle. On each draw it paints the shape, then an oval or
 * rectangle over the hole. FrameElementPreview renders one entry from FrameDecoratorsDataSource.
 */
package com.garlero.engine.scene.compose.molecules

import android.graphics.RectF
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garlero.engine.geometry.fitInside
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.collage.node.GradientColorNodeDrawer
import com.garlero.engine.scene.decorators.FrameDecoratorsDataSource
import com.garlero.engine.scene.decorators.SVGFrameData
import com.garlero.engine.scene.shape.drawer.SvgShapeDrawer

@Composable
fun FrameElementMolecule(
    modifier: Modifier = Modifier,
    data: SVGFrameData,
    color: Color = MaterialTheme.colorScheme.onSurface,
    borderColor : Color = MaterialTheme.colorScheme.onSurface,
    frameImage : Color  = MaterialTheme.colorScheme.surface,
    borderWidth: Dp = 0.dp,
    transparentHole :Boolean = false
) {
    // Every parameter the block reads is a key, so changing any of them builds a new block.
    // drawWithCache then reruns the block, and it also reruns it when the layout size changes.
    val cacheBlock = remember(color, data,borderColor, borderWidth,transparentHole,frameImage) {
        { it: CacheDrawScope ->
            val colorDrawer = GradientColorNodeDrawer(ElementColorModel(color.toArgb()))
            val shapeDrawer = SvgShapeDrawer(data.svgPath, colorDrawer).apply {
                this.borderColor = ElementColorModel(borderColor.toArgb())
                // toPx needs the scope's density, so the Dp is converted inside the cache scope.
                this.borderWidth = it.run {
                    borderWidth.toPx()
                }
            }

            val shapeAspectRatio = data.frameAspectRatio

            val bounds = RectF(0f, 0f, it.size.width, it.size.height)
            val shapeBounds = RectF(0f, 0f, shapeAspectRatio, 1f)
            shapeBounds.fitInside(bounds)

            // Frame padding values are given relative to a frame 500 units high
            val photoOffset = Offset(
                shapeBounds.left + (data.paddingValues.left / (500 * shapeAspectRatio)) * shapeBounds.width(),
                shapeBounds.top + (data.paddingValues.top / 500) * shapeBounds.height(),
            )

            // The hole size subtracts the padding on both sides, scaled the same way as the
            // offset.
            val photoSize = Size(
                shapeBounds.width() - (data.paddingValues.horizontal() / (500.0f * shapeAspectRatio)) * shapeBounds.width(),
                shapeBounds.height() - (data.paddingValues.vertical() / 500.0f) * shapeBounds.height(),
            )

            val isClipsPhoto = data.clipsPhoto
            it.onDrawBehind {
                val canvas = drawContext.canvas.nativeCanvas
                shapeDrawer.drawShape(canvas, shapeBounds)

                // Under BlendMode.Clear the covered pixels become fully transparent whatever
                // imageColor is, so the hole erases what was drawn beneath it, including the frame
                // shape.
                val imageColor = if (transparentHole ) Color.Black else frameImage
                val blendMode = if (transparentHole) BlendMode.Clear else BlendMode.SrcOver

                // clipsPhoto picks an oval inscribed in the photo rectangle; otherwise the hole
                // fills the whole rectangle.
                if (isClipsPhoto) {
                    drawOval(
                        color = imageColor,
                        topLeft = photoOffset,
                        size = photoSize,
                        blendMode = blendMode
                    )
                } else {
                    drawRect(
                        color = imageColor,
                        topLeft = photoOffset,
                        size = photoSize,
                        blendMode = blendMode
                    )
                }
            }
        }
    }
    // The Spacer has no content of its own, so its size comes only from modifier and everything
    // visible comes from the cache block.
    Spacer(modifier.drawWithCache(cacheBlock))
}

@Composable
@Preview
fun FrameElementPreview() {
    MaterialTheme {
        Surface {
            FrameElementMolecule(
                modifier = Modifier.size(300.dp).padding(16.dp),
                data = FrameDecoratorsDataSource.frames[4] as SVGFrameData,
                color = Color.White ,
                borderColor = Color.Black.copy(0.5f),
                borderWidth = 3.dp
            )
        }
    }
}
