/*
 * Small Compose and Android helpers: a read-only string lookup by resource id, a URL opener that
 * logs a missing handler instead of crashing, and a modifier that paints a soft coloured glow
 * behind its content.
 */
package com.garlero.rolly.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/**
 * Read-only composable, so it only reads the composition; it forwards the id to the Compose
 * resource lookup.
 */
@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)

/**
 * Opens the url in whatever app handles it; without one nothing happens.
 */
fun openUrl(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * A blurred shadow of the given colour drawn behind the content's bounds.
 */
fun Modifier.coloredShadow(color: Color, alpha: Float): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            // The fill is fully transparent, so the rectangle itself is invisible and only its
            // shadow is seen.
            this.color = color.copy(alpha = 0f).toArgb()
            // Blur radius is 12 dp in pixels for the current density, e.g. 36 px at density 3.
            // Zero offsets spread the glow evenly on every side.
            setShadowLayer(12.dp.toPx(), 0f, 0f, color.copy(alpha = alpha).toArgb())
        }
        // The rectangle covers exactly the content's size, so the glow reaches past each edge by
        // about the blur radius.
        canvas.drawRect(0f, 0f, size.width, size.height, paint)
    }
}
