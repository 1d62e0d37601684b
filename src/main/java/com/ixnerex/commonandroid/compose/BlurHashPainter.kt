/*
 * Turns a BlurHash string into a Painter that shows the blurred placeholder.
 * rememberBlurHashPainter validates the hash and starts the painter with any bitmap already in
 * BlurHashBitmapCache. Otherwise it decodes on a background dispatcher and hands the result to the
 * painter, whose state-backed bitmap makes Compose redraw once it arrives.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.ixnerex.commonandroid.utils.BlurHashValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BlurHashPainter(initial: ImageBitmap?) : Painter() {
    private val bitmapState = mutableStateOf<ImageBitmap?>(initial)
    var bitmap: ImageBitmap?
        get() = bitmapState.value
        set(value) {
            bitmapState.value = value
        }

    /**
     * With no intrinsic size, the painter takes whatever size layout gives it, and onDraw
     * stretches the small bitmap to fill that area.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        val image = bitmap ?: return
        drawImage(image, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()))
    }
}

private const val CACHE_SIZE_BYTES = 1024 * 1024 // 1 MB
private const val DEFAULT_WIDTH = 20
private const val DEFAULT_HEIGHT = 36

@Composable
fun rememberBlurHashPainter(
    blurHash: String?,
    width: Int = DEFAULT_WIDTH,
    height: Int = DEFAULT_HEIGHT,
): Painter? {
    val painter = remember(blurHash, width, height) {
        // Null, blank or invalid hashes yield no painter, so callers get null instead of an empty
        // image.
        if (blurHash.isNullOrBlank() || !BlurHashValidator.isValid(blurHash)) return@remember null

        val cache = BlurHashBitmapCache.get(blurHash, width, height)

        BlurHashPainter(initial = cache)
    }

    // Not cached yet: decode off the main thread and hand the bitmap to the painter
    if (painter != null && painter.bitmap == null && blurHash != null) {
        // Keyed on the painter, so the decode restarts only when a new blurHash, width or height
        // produces a new painter.
        LaunchedEffect(painter) {
            painter.bitmap = withContext(Dispatchers.Default) {
                BlurHashBitmapCache.getOrDecode(blurHash, width, height)
            }
        }
    }

    return painter
}
