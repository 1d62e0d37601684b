/*
 * Downloads an image into a temporary file under the cache directory, optionally recolors it, then
 * hands the file either to gallery saving or to the clipboard. Both download methods first ask
 * getFileForClipboard for a fresh file, which also empties the clipboard folder. downloadFileSync
 * then fills that file. With a tint color, applyTintToFile decodes it, recolors it through
 * applyTintToBitmap and overwrites the same file. Because each call clears the folder, the next
 * call deletes the file left by the previous one, including one already put on the clipboard.
 */
package com.ixnerex.commonandroid.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log

import com.garlero.engine.util.SaveUtils
import com.ixnerex.commonandroid.core.data.TAG
import com.ixnerex.commonandroid.core.data.downloadFileSync

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

class MediaUtils {

    companion object {

        suspend fun downloadImageAndSaveToGallery(
            context: Context,
            okhttp: OkHttpClient,
            imageUrl: String,
            tintColor: Int? = null
        ): Boolean {
            val tmpFile = getFileForClipboard(context)
            // A failed download returns false. With a tint, an IOException from decoding or
            // writing returns false from the whole function, because the return inside the let
            // lambda is non-local. Success also requires saveMediaFile to return a non-null value.
            if (downloadFileSync(okhttp, tmpFile, imageUrl)) {
                // save image to gallery
                return SaveUtils.saveMediaFile(context, (tintColor?.let { try { applyTintToFile(tmpFile, it) } catch (e: IOException) { return false } } ?: tmpFile).absolutePath) != null
            }
            return false
        }

        suspend fun downloadImageAndCopy(
            context: Context,
            okhttp: OkHttpClient,
            imageUrl: String,
            tintColor: Int? = null
        ): Boolean {
            val tmpFile = getFileForClipboard(context)
            // The tint and the error handling work as in downloadImageAndSaveToGallery, and either
            // the tinted or the plain file ends up with the same path.
            if (downloadFileSync(okhttp, tmpFile, imageUrl)) {
                // copy image to clipboard
                copyFileToClipboard(context, (tintColor?.let { try { applyTintToFile(tmpFile, it) } catch (e: IOException) { return false } } ?: tmpFile))
                // True only means the download and any tint succeeded; the clipboard step reports no result.
                return true
            }
            return false
        }

        /**
         * Copy the image to the clipboard.
         * */
        suspend fun copyFileToClipboard(context: Context, file: File) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val cr: ContentResolver = context.contentResolver
            val fileUri = context.getFileUri(file)
            // newUri uses the content resolver to look up the MIME type of the URI, and "image" is
            // only the clip label.
            val clipData = ClipData.newUri(cr, "image", fileUri)
            clipboard.setPrimaryClip(clipData)
        }

        /**
         * Copy the text to the clipboard.
         * */
        fun copyTextToClipboard(
            context: Context,
            text: String
        ) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text serves as both the clip label and its content.
            val clipData = ClipData.newPlainText(text, text)
            clipboard.setPrimaryClip(clipData)
        }

        /**
         * Temporary file to store the image for the clipboard needs.
         * */
        suspend fun getFileForClipboard(context: Context, fileExtension: String = "png"): File {
            // Need to copy file to clipboard; old temporary files are removed first
            val clipboardDirectory = File(context.cacheDir, "/clipboard/")
            // mkdirs returns false when the folder already exists, so its result is ignored.
            clipboardDirectory.mkdirs()
            try {
                // listFiles returns null if the folder cannot be read, and then nothing is
                // deleted. A failed delete is only logged.
                clipboardDirectory.listFiles()?.forEach {
                    Log.d(TAG, it.absolutePath + " deleted = " + it.delete())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The millisecond timestamp makes the name unique per call, for example
            // tmp_image_to_copy_<millis>.png, or .jpg when fileExtension is "jpg".
            return File(clipboardDirectory, "tmp_image_to_copy_${System.currentTimeMillis()}.$fileExtension")
        }

        private suspend fun applyTintToFile(file: File, color: Int): File {
            // decodeFile returns null for data that is not a decodable image, which becomes an
            // IOException that the callers turn into false.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                ?: throw IOException("Cannot decode image: " + file.absolutePath)
            // Whatever applyTintToBitmap returns, the trailing let makes this function return the
            // original file, now overwritten in place.
            return applyTintToBitmap(bitmap, color)?.also {
                withContext(Dispatchers.IO) {
                    val fileOutputStream = FileOutputStream(file)
                    try {
                        // PNG is lossless, so the quality value 90 has no effect.
                        val written = it.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
                        fileOutputStream.close()
                        if (!written) throw IOException("Cannot write image: " + file.absolutePath)
                    } catch (e: IOException) {
                        // The error is logged and rethrown so the caller still receives it.
                        Log.e(fileOutputStream.TAG, "saveBitmapToFile: ", e)
                        throw e
                    }
                }
            }.let { file }
        }

        private suspend fun applyTintToBitmap(bitmap: Bitmap, color: Int): Bitmap? {
            val paint = Paint().apply {
                // SRC_IN paints the tint color wherever the source has alpha. An opaque tint over
                // a half-transparent pixel gives that color at half alpha.
                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            // The tint is drawn into a new ARGB_8888 bitmap of the same size, and the decoded
            // bitmap is left unchanged.
            return Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).drawBitmap(bitmap, 0F, 0F, paint)
            }
        }
    }
}
