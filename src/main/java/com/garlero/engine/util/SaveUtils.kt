package com.garlero.engine.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/** Puts finished files into the device's gallery. */
object SaveUtils {

    enum class MediaType { IMAGE, VIDEO }

    /**
     * Copies the file at [path] into the shared media collection (Pictures or Movies) and returns
     * its gallery uri, or null when the file is missing or could not be written.
     */
    fun saveMediaFile(context: Context, path: String, type: MediaType = MediaType.IMAGE): Uri? {
        val file = File(path)
        if (!file.isFile) return null
        val mime = when {
            type == MediaType.VIDEO -> "video/mp4"
            file.extension.equals("png", true) -> "image/png"
            file.extension.equals("webp", true) -> "image/webp"
            else -> "image/jpeg"
        }
        val collection = if (type == MediaType.VIDEO) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}_${file.name}")
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val dir = if (type == MediaType.VIDEO) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
                put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: return null
        val written = try {
            resolver.openOutputStream(uri)?.use { out ->
                file.inputStream().use { it.copyTo(out) }
                true
            } ?: false
        } catch (e: IOException) {
            false
        }
        if (!written) {
            resolver.delete(uri, null, null)
            return null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        }
        return uri
    }
}
