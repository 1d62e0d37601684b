/*
 * Shows a Compose dropdown listing stage elements, each row pairing a localized type label with a
 * small live preview of that element. LayersDropDown walks the list, gets each label from
 * labelResId, and draws each preview with StageElementThumbNail. The thumbnail undoes the
 * element's own transform, fits its bounds into the preview box and asks the element to draw
 * itself. defIconResId maps element types to drawables much as labelResId maps them to strings.
 */
package com.garlero.elementsedit.layers

import android.graphics.Matrix
import android.graphics.RectF
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.withSave
import com.garlero.engine.geometry.centerCropIn
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.composition.templates.AppTemplateElement
import com.garlero.engine.scene.composition.templates.FbTemplateElement
import com.garlero.engine.scene.composition.templates.GoogleMapsTemplateElement
import com.garlero.engine.scene.composition.templates.NetflixemplateElement
import com.garlero.engine.scene.composition.templates.NewMusicTemplateElement
import com.garlero.engine.scene.composition.templates.PinterestTemplateElement
import com.garlero.engine.scene.composition.templates.TwitterTemplateElement
import com.garlero.engine.scene.composition.templates.YoutubeTemplateElement
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.GifSticker
import com.garlero.engine.scene.sticker.GifStickerMovie
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.widget.WidgetStageElement
import com.ixnerex.commonandroid.ui.components.CommonDropdownImageMenuItem
import com.ixnerex.localize.R

private val ignoreIconsList = listOf(
    GoogleMapsTemplateElement::class.java
)

@Composable
fun LayersDropDown(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onDismiss: () -> Unit = {},
    layerList: List<StageElement>,
    onLayerClick: (StageElement) -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium
    ) {
        // Dividers go only before rows after the first, so n elements get n-1 dividers, and an
        // empty list opens an empty menu.
        layerList.forEachIndexed { i, el ->
            if (i != 0) {
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.background
                )
            }
            // The click lambda is remembered with keys for the callback, the element and
            // onDismiss, so it is rebuilt only when one of them changes.
            CommonDropdownImageMenuItem(
                text = stringResource(id = labelResId(el)),
                onClick = remember(onLayerClick, el, onDismiss) {
                    {
                        // The element is reported before the menu is dismissed, so the callback
                        // runs while the menu is still marked as expanded.
                        onLayerClick(el)
                        onDismiss()
                    }
                }
            ) {
                StageElementThumbNail(
                    modifier = Modifier.size(32.dp),
                    stageElement = el
                )
            }
        }
    }

}

@Composable
fun StageElementThumbNail(
    modifier: Modifier = Modifier,
    stageElement: StageElement
) {
    // The cached draw block is keyed on the element instance, and drawWithCache reruns it when the
    // size changes, so the rects and matrices follow the current Spacer size.
    val itemDrawWithCache =
        remember(stageElement) {
            fun CacheDrawScope.(): DrawResult {
                val elementRect = RectF()
                // The container spans the whole Spacer in pixels, for example 64 by 64 for a 32dp
                // size at density 2.
                val containerRect = RectF(0f, 0f, size.width, size.height)
                stageElement.getBounds(elementRect)
                // Timed elements are drawn at the start of their time range, and all others at
                // time zero.
                val time = when(stageElement) {
                    is BasicStageElement -> stageElement.timeRange.first
                    else -> 0L
                }
                // Inverting the element's stage transform cancels its placement on the stage. If
                // the matrix cannot be inverted, Android leaves this new matrix as identity.
                val inversedTransformationMatrix = Matrix().apply {
                    stageElement.transformationMatrix.invert(this)
                }
                // centerCropIn writes into this matrix using the element bounds and the container
                // rect, to fit the element into the preview.
                val centerCropMatrix = Matrix().apply {
                    centerCropIn(elementRect, containerRect, this)
                }
                return onDrawBehind {
                    drawIntoCanvas { canvas ->
                        canvas.nativeCanvas.run {
                            // Canvas concat pre-multiplies, so points pass through the inverse
                            // transform first and the crop matrix second. Each withSave restores
                            // the canvas afterwards, so neither matrix leaks into later drawing.
                            withSave {
                                concat(centerCropMatrix)
                                withSave {
                                    concat(inversedTransformationMatrix)
                                    stageElement.draw(this, time)
                                }
                            }
                        }
                    }
                }
            }
        }
    Spacer(
        modifier = modifier.drawWithCache(itemDrawWithCache)
    )
}

@StringRes
@Composable
fun labelResId(element: StageElement): Int = when {
    // The branches are tested in order and the first match wins, and any type not listed falls
    // back to the generic elements label.
    element is StageLabel -> R.string.btn_add_text
    element is StageSticker -> R.string.stickers
    // Both GIF sticker types share one label.
    element is GifSticker || element is GifStickerMovie -> R.string.btn_add_gifs
    element is ShapeStageElement -> R.string.stage_shapes
    element is WidgetStageElement -> R.string.widget_widgets
    element is FbTemplateElement || element is TwitterTemplateElement ||
        element is NewMusicTemplateElement ||
        element is NetflixemplateElement ||
        element is YoutubeTemplateElement || element is PinterestTemplateElement ||
        element is AppTemplateElement || element is GoogleMapsTemplateElement -> R.string.main_screen_drop_down_link
    else -> R.string.stage_elements
}

@DrawableRes
@Composable
private fun defIconResId(element: StageElement): Int = when {
    // Unlike labelResId, this has no branches for GifStickerMovie, shapes or widgets, so they fall
    // through to the sticker icon.
    element is StageLabel -> com.garlero.elementsedit.R.drawable.ic_text
    element is StageSticker -> com.garlero.elementsedit.R.drawable.ic_stickers
    element is GifSticker -> com.garlero.elementsedit.R.drawable.ic_tab_giphy
    element is FbTemplateElement || element is TwitterTemplateElement ||
        element is NewMusicTemplateElement ||
        element is NetflixemplateElement ||
        element is YoutubeTemplateElement || element is PinterestTemplateElement ||
        element is AppTemplateElement || element is GoogleMapsTemplateElement -> com.garlero.elementsedit.R.drawable.ic_link
    else -> com.garlero.elementsedit.R.drawable.ic_stickers
}
