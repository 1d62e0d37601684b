/*
 * Draws a widget type with its registered painter, scaling the painter's measured layout to fit
 * the available space and centering it. A second composable wraps that preview in a picker card
 * with fixed aspect ratio, rounded corners, a faint tint and inner padding, feeding it localized
 * default values. The draw block is remembered per type and values. Measuring and fitting run in
 * the cache phase, and only the canvas calls run on each draw.
 */
package com.garlero.widgeteditor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetRegistry
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.widgeteditor.WidgetDefaults
import kotlin.math.min

private const val CardAspectRatio = 1.525f
private const val CardBackgroundAlpha = 0.1f
private val CardCornerRadius = 12.dp
private val CardContentInset = 24.dp

/** Renders [type] with [values] using the registered painter, scaled to fit and centred. */
@Composable
fun WidgetPreview(
    type: WidgetType,
    values: Map<String, WidgetValue>,
    modifier: Modifier = Modifier,
) {
    // Keying on type and values gives drawWithCache a new block whenever either input changes, so
    // the layout is measured again.
    val draw = remember<CacheDrawScope.() -> DrawResult>(type, values) {
        {
            val painter: WidgetPainter = WidgetRegistry.painter(type)
            val layout = painter.measure(type, values)
            // A uniform scale uses the smaller ratio, which keeps the layout's aspect. For
            // example, a 300×200 area with a 100×100 layout gives scale min(3, 2) = 2. The drawn
            // size is then 200×200, so dx = (300 − 200) / 2 = 50 and dy = 0.
            val scale = min(size.width / layout.width, size.height / layout.height)
            val dx = (size.width - layout.width * scale) / 2f
            val dy = (size.height - layout.height * scale) / 2f
            onDrawBehind {
                val canvas = drawContext.canvas.nativeCanvas
                // Nested save and restore calls undo the scale and the translation even if the
                // painter throws, so later drawing on the shared canvas is not shifted.
                val saveCount = canvas.save()
                canvas.translate(dx, dy)
                try {
                    val scaledCount = canvas.save()
                    // The pivot is at the origin because the translate already moved the origin to
                    // the centered corner.
                    canvas.scale(scale, scale, 0f, 0f)
                    try {
                        painter.draw(canvas, type, layout, values)
                    } finally {
                        canvas.restoreToCount(scaledCount)
                    }
                } finally {
                    canvas.restoreToCount(saveCount)
                }
            }
        }
    }
    // Spacer has no content of its own; its size comes from the modifier, and the cached draw
    // supplies every pixel.
    Spacer(modifier.drawWithCache(draw))
}

/**
 * A designed card for the widget picker: the live preview on a muted,
 * Material-toned surface with consistent padding.
 */
@Composable
fun WidgetThumbnail(type: WidgetType, modifier: Modifier = Modifier) {
    val resources = LocalContext.current.resources
    val values = remember(type) {
        // Computed once per type: localized defaults are passed through the type's spec to give
        // the values the preview draws.
        WidgetRegistry.spec(type).resolve(WidgetDefaults.localized(resources, type))
    }
    // Order matters here: aspectRatio sizes the card, and clip comes before background so the tint
    // follows the rounded corners. Padding comes last so the inset shrinks the preview's area
    // rather than the card.
    Box(
        modifier = modifier
            .aspectRatio(CardAspectRatio)
            .clip(RoundedCornerShape(CardCornerRadius))
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = CardBackgroundAlpha))
            .padding(CardContentInset),
        contentAlignment = Alignment.Center,
    ) {
        // fillMaxSize gives the preview the whole padded area, which is the size its
        // fit-and-center scaling works from.
        WidgetPreview(type, values, Modifier.fillMaxSize())
    }
}
