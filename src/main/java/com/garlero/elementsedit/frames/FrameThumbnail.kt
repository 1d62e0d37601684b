/*
 * Draws one square card that previews a frame option and picks its renderer from the runtime type
 * of the frame data. The card's clip, tint and optional selection border all use one rounded
 * shape. The preview sits inside an inset, so it stays inside the border.
 */
package com.garlero.elementsedit.frames

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garlero.engine.scene.compose.molecules.FrameElementMolecule
import com.garlero.engine.scene.decorators.BitmapFrameData
import com.garlero.engine.scene.decorators.FrameData
import com.garlero.engine.scene.decorators.SVGFrameData

/**
 * Multiplied into the theme's onSurface color, so the card tint follows the active color scheme at
 * one tenth opacity.
 */
private const val CardBackgroundAlpha = 0.1f
private val CardCornerRadius = 8.dp
/**
 * Applied after the clip, background and border, so it shrinks only the preview area; 6.dp keeps
 * the preview clear of the 2.dp selection border.
 */
private val CardContentInset = 6.dp

/**
 * Квадратная карточка одного варианта рамки.
 *
 * * SVG → [FrameElementMolecule] с цветами из темы приложения, отрисовка
 *   в отдельном слое с `CompositingStrategy.Offscreen`.
 * * Bitmap → миниатюра через [AsyncImage] с [ContentScale.Fit].
 */
@Composable
fun FrameThumbnail(
    frame: FrameData,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // One shape instance serves both the clip and the border, so the border follows the clipped
    // corners exactly.
    val shape = RoundedCornerShape(CardCornerRadius)
    // aspectRatio(1f) sets the height from the width the caller's modifier allows. The modifier
    // order means the background is clipped, the border is drawn over it, and padding applies
    // last.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(shape)
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = CardBackgroundAlpha))
            .then(
                if (selected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, shape) else Modifier,
            )
            .padding(CardContentInset),
        contentAlignment = Alignment.Center,
    ) {
        // Offscreen rendering blends the SVG molecule in its own buffer first, so a transparent
        // hole reveals the card tint rather than clearing pixels beneath the layer.
        when (frame) {
            is SVGFrameData -> FrameElementMolecule(
                data = frame,
                color = MaterialTheme.colorScheme.onSurface,
                borderColor = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
                transparentHole = true,
            )
            is BitmapFrameData -> AsyncImage(
                model = frame.thumb,
                contentDescription = frame.id,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
