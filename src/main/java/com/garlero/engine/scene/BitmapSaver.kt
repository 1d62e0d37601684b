/*
 * Renders stage elements and whole stages into bitmaps and writes them out. saveToGallery calls
 * saveToFile, which renders with saveToBitmap, compresses on the IO dispatcher and then recycles
 * the bitmap. saveToScaledBitmap fits an element into a fixed pixel size.
 * drawStageToHardwareAcceleratedBitmap renders a stage through HardwareRenderer and copies the
 * frame into a software bitmap.
 */
package com.garlero.engine.scene

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.HardwareRenderer
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RecordingCanvas
import android.graphics.RectF
import android.graphics.RenderNode
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import android.util.Log
import com.garlero.engine.util.SaveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min

private const val TAG = "BitmapSaver"
/**
 * Transparent margin, in pixels, that saveToBitmap adds around an element's bounds.
 */
private const val paddings = 20f

suspend fun BasicStageElement.saveToGallery(context: Context, onSaved: (success: Boolean) -> Unit = {}) {
    val file = File(context.cacheDir, "tmp_stage_save.png")
    val saved = saveToFile(file)
    withContext(Dispatchers.IO) {
        if (!saved) {
            onSaved(false)
            return@withContext
        }
        try {
            // Success means the gallery save returned a non-null result. An IOException reports
            // false instead of propagating.
            onSaved(SaveUtils.saveMediaFile(context, file.absolutePath) != null)
        } catch (t: IOException) {
            Log.e(TAG, "save to gallery error: ", t)
            onSaved(false)
        }
    }
}

val losslessWebp: CompressFormat
    get() {
        return if (Build.VERSION.SDK_INT >= 30)
            CompressFormat.WEBP_LOSSLESS
        else
            @Suppress("DEPRECATION")
            CompressFormat.WEBP
    }

/**
 * Returns false when writing throws IOException. The bitmap is recycled either way, so callers
 * never get it back.
 */
suspend fun BasicStageElement.saveToFile(file: File, format: CompressFormat = CompressFormat.PNG): Boolean {
    val bitmap = saveToBitmap()
    var success = true
    withContext(Dispatchers.IO) {
        val out = FileOutputStream(file)
        try {
            bitmap.compress(format, 100, out)
            out.flush()
            out.close()
        } catch (ex: IOException) {
            success = false
            Log.e(TAG, "saveToFile: ", ex)
        }
    }
    bitmap.recycle()
    return success
}

fun StageElement.saveToBitmap(): Bitmap {
    val boundsRect = RectF()
    getBounds(boundsRect)
    boundsRect.inset(-paddings, -paddings)
    // Example: bounds of 100 by 50 grow by 20 on each side, giving a 140 by 90 bitmap.
    val bitmap = Bitmap.createBitmap(boundsRect.width().toInt(), boundsRect.height().toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The two translations net to minus the inset left and top, so the original bounds' corner
    // lands at (20, 20).
    canvas.translate(-boundsRect.left - paddings, -boundsRect.top - paddings)
    canvas.translate(paddings, paddings)
    canvas.drawColor(Color.TRANSPARENT)
    val matrix = Matrix()
    // The element is drawn through the inverse of its transformationMatrix. The save count lets
    // the finally block restore the canvas even if draw throws.
    this.transformationMatrix.invert(matrix)
    val saveCount = canvas.save()
    canvas.concat(matrix)
    try {
        this.draw(canvas, 0)
    } finally {
        canvas.restoreToCount(saveCount)
    }

    return bitmap
}

fun StageElement.saveToScaledBitmap(widthPx: Int, heightPx: Int): Bitmap {
    val boundsRect = RectF()
    getBounds(boundsRect)
    // Draws at the start of a BasicStageElement's time range, otherwise at time 0.
    val absTime = if (this is BasicStageElement) this.timeRange.first else 0L
    val scaleX = widthPx / boundsRect.width()
    val scaleY = heightPx / boundsRect.height()
    // The smaller ratio keeps the aspect ratio. For example, bounds of 200 by 100 drawn into 100
    // by 100 give 0.5, so the content fills 100 by 50 and the rest stays transparent.
    val scaleFactor = min(scaleX, scaleY)

    val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.translate(-boundsRect.left * scaleFactor, -boundsRect.top * scaleFactor)
    canvas.drawColor(Color.TRANSPARENT)
    val matrix = Matrix()
    this.transformationMatrix.invert(matrix)
    val saveCount = canvas.save()
    // Nested save counts undo the inverse matrix first and then the scale, each in a finally
    // block.
    canvas.scale(scaleFactor, scaleFactor, 0f, 0f)
    try {
        val saveCount2 = canvas.save()
        canvas.concat(matrix)
        try {
            this.draw(canvas, absTime)
        } finally {
            canvas.restoreToCount(saveCount2)
        }
    } finally {
        canvas.restoreToCount(saveCount)
    }

    return bitmap
}


fun drawStageToHardwareAcceleratedBitmap(stage: Stage, width: Int, height: Int): Bitmap {
    // One buffer with GPU sampling and color output usage is enough for the single frame rendered
    // here.
    val imageReader = ImageReader.newInstance(
        width,
        height,
        PixelFormat.RGBA_8888,
        1,
        HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
    )

    val renderNode = RenderNode("StageRenderer")
    val renderer = HardwareRenderer()

    try {
        renderer.setSurface(imageReader.surface)
        renderer.isOpaque = false
        renderer.setContentRoot(renderNode)
        renderNode.setPosition(0, 0, width, height)

        val canvas: RecordingCanvas = renderNode.beginRecording()

        // Очистка определенной рабочей области RecordingCanvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Учет масштабирования viewport стадии
        if (stage.viewPortWidth > 0f && stage.viewPortHeight > 0f) {
            // Maps viewport units to output pixels: a 540 by 960 viewport drawn into 1080 by 1920
            // scales by 2. A viewport dimension that is not positive skips scaling.
            val scaleX = width / stage.viewPortWidth
            val scaleY = height / stage.viewPortHeight
            canvas.scale(scaleX, scaleY)
        }

        // Recording must end before syncAndDraw. Waiting for present makes the frame ready for
        // acquireNextImage.
        stage.draw(canvas, 0)

        // Завершение записи
        renderNode.endRecording()

        // Рендеринг в буфер аппаратного изображения
        renderer.createRenderRequest()
            .setWaitForPresent(true)
            .syncAndDraw()

        // Извлечение изображения
        val image = imageReader.acquireNextImage()
            ?: throw RuntimeException("Failed to acquire rendered image")
        val hardwareBuffer = image.hardwareBuffer
            ?: throw RuntimeException("No HardwareBuffer available")

        val hardwareBitmap = Bitmap.wrapHardwareBuffer(hardwareBuffer, null)
            ?: throw RuntimeException("Failed to create Bitmap from HardwareBuffer")

        // Преобразование в программный Bitmap для использования
        val softwareBitmap = hardwareBitmap.copy(Bitmap.Config.ARGB_8888, false)
        // The copy is a software ARGB_8888 bitmap, so it stays usable after the hardware buffer
        // and image are closed below.
        softwareBitmap.isPremultiplied = true
        softwareBitmap.setHasAlpha(true)

        hardwareBuffer.close()
        image.close()

        return softwareBitmap

    } finally {
        // Очистка ресурсов
        imageReader.close()
        renderNode.discardDisplayList()
        renderer.destroy()
    }
}
