/*
 * Stores photos, fonts, filter and effect images as flat files in the app's internal files
 * directory. Each file is named by a type prefix plus an id, so a later lookup can rebuild the
 * same name without a saved path. Images from a Uri go through Glide's download cache and are then
 * copied into place. Fonts come over OkHttp, from raw resources or from a content Uri. Progress
 * for font downloads is published per font in a shared state flow: an entry is added on each
 * progress event and removed when the download ends.
 */
package com.ixnerex.fontly.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import com.bumptech.glide.Glide
import com.ixnerex.commonandroid.core.data.DownloadResult
import com.ixnerex.commonandroid.core.data.downloadFile
import com.ixnerex.commonandroid.core.data.downloadFileSync
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.repo.EffectFileType

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import java.io.InputStream

class FilesManager @Inject constructor(
    @ApplicationContext val context: Context,
    val okHttpClient: OkHttpClient,
) {

    companion object {
        const val TAG = "FilesManager"
        /**
         * Shared by getFileForFont, which writes the prefix, and getIdByPath, which strips it;
         * both must agree.
         */
        val FONT_FILE_NAME_PREFIX = "font_"
    }

    /**
     * Every file this class creates sits directly in this directory, with no subfolders.
     */
    private val sandboxPath = context.filesDir

    /**
     * Glide downloads the Uri into its own cache, and the result is then copied over any existing
     * target. Any exception is printed and turned into null.
     */
    private suspend fun savePhoto(uri: Uri,
                                  projId: String,
                                  photoId: String,
                                ): File? {
        return try {
            // For projId "abc" and photoId "x_img.jpg", the name is "abcp_x_img.jpg".
            val outputFile = File(sandboxPath, "${projId}p_${photoId}")
            val downloadedFile: File = Glide.with(context)
                .downloadOnly()
                .load(uri)
                .submit()
                .get()
            downloadedFile.copyTo(outputFile, overwrite = true)
            outputFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each call gets a fresh random id, so repeated saves for one project never overwrite each
     * other.
     */
    suspend fun savePhoto(uri: Uri, projId: String): File? = savePhoto(uri, projId,
        generateImgId()
    )

    suspend fun saveFirstPhoto(uri: Uri, projId: String): File? = savePhoto(uri, projId,
        generateImgId()
    )
    suspend fun saveSecondPhoto(uri: Uri, projId: String): File? = savePhoto(uri, projId,
        generateImgId()
    )

    /**
     * A random UUID plus the suffix "_img.jpg", for example "<uuid>_img.jpg".
     */
    private fun generateImgId(): String = UUID.randomUUID().toString() + "_img.jpg"

    fun getFileForSongId(id: String): File = File(sandboxPath,"song_${id}")
    fun getFileForFontId(id: String): File = File(sandboxPath,"font_${id}")

    suspend fun downloadFont(id: Int, url: String): File? = withContext(Dispatchers.IO) {
        val file = getFileForFont(id, url)
        if (downloadFileSync(okHttpClient, file, url)) {
            file
        } else {
            null
        }
    }

    /**
     * Writes to the same path a network download of this font would use, so later lookups find it.
     * Returns false on any exception, such as a missing resource id.
     */
    suspend fun downloadFontFromRawResources(font: FontDbEntity, fileResId: Int) : Boolean  {
        return withContext(Dispatchers.IO) {
            try {
                val file = getFileForFont(font.id, font.fileUrl)
                val inputStream = context.resources.openRawResource(fileResId)
                inputStream.use { input ->
                    FileOutputStream(file).use {
                        input.copyTo(it, 65536)
                    }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Maps font id to its latest progress value. Each update copies the map and emits the copy, so
     * collectors always receive a new instance.
     */
    val fontsDownloadProgress = MutableStateFlow<Map<Int, Int>>(LinkedHashMap())

    suspend fun downloadFontWithProgress(font: FontDbEntity): File? {
        val file = getFileForFont(font.id, font.fileUrl)
        Log.d(TAG, "downloading font with id = ${font.id} url = ${font.fileUrl}")
        // distinctUntilChanged drops repeated identical events before they reach the progress map.
        val successful = downloadFileAsync(file, font.fileUrl)
            .distinctUntilChanged()
            .onEach {
                if (it == DownloadResult.Success) {
                    Log.d(TAG, "Download success")
                }
                if (it is DownloadResult.Error) {
                    Log.d(TAG, "Download error")
                }
                if (it is DownloadResult.Progress) {
                    fontsDownloadProgress.tryEmit(
                        fontsDownloadProgress.value.toMutableMap().also { progressMap ->
                            progressMap[font.id] = it.progress
                        }
                    )
                }
                // Ending events remove the font's entry, so the map only holds downloads still
                // running.
                if (it is DownloadResult.Error || it is DownloadResult.Success) {
                    fontsDownloadProgress.tryEmit(
                        fontsDownloadProgress.value.toMutableMap().also {
                            it.remove(font.id)
                        }
                    )
                }
            }
            // Progress events only update the progress map; the final event decides the result
            .filter { it !is DownloadResult.Progress }
            .map { it == DownloadResult.Success }
            .singleOrNull() ?: false
        // singleOrNull yields null when no ending event arrives, or when more than one does. Both
        // cases become false, so the method returns null.
        Log.d("FontsContentRepoImpl", file.path)
        return if (successful) file else null
    }

    suspend fun downloadFileAsync(
        file: File, url: String
    ): Flow<DownloadResult> = okHttpClient.downloadFile(file, url)

    /**
     * The placeholder URL only supplies the "ttf" extension, giving "font_<id>.ttf". If the
     * resolver returns no stream, nothing is copied and the file is returned as it was.
     */
    suspend fun addLocalFont(id: Int, uri: Uri): File {
        val file = getFileForFont(id, "someURL.ttf")
        context.contentResolver.openInputStream(uri)
            ?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    /**
     * For id 7 and a URL ending in "Roboto.ttf", the name is "font_7.ttf".
     */
    fun getFileForFont(id: Int, url: String) = File(
        sandboxPath, "${FONT_FILE_NAME_PREFIX}$id.${url.fileExtension()}"
    )

    /**
     * Reverses getFileForFont: "font_7.ttf" gives 7. Names whose remainder is not a number give
     * null.
     */
    fun getIdByPath(path: String) = File(path).nameWithoutExtension
        .removePrefix(FONT_FILE_NAME_PREFIX).toIntOrNull()

    fun getFileForStickerId(id: String): File {
        return File(sandboxPath, "sticker_${id}")
    }

    /**
     * Overwrites file with the Uri's content and returns it. Returns null after printing any
     * failure.
     */
    suspend fun download(uri: Uri, file: File): File? = withContext(Dispatchers.IO) {
        return@withContext try {
            file.also {
                val downloadedFile: File = Glide.with(context)
                    .downloadOnly()
                    .load(uri)
                    .submit()
                    .get()
                downloadedFile.copyTo(file, overwrite = true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same naming as savePhoto. Unlike savePhoto, write errors are not caught and reach
     * the caller.
     */
    suspend fun saveBitmapToFile(bitmap: Bitmap,
                                 projId: String,
                                 photoId: String,
                                ): File {
        val outputFile = File(sandboxPath, "${projId}p_${photoId}")
        return withContext(Dispatchers.IO) {
            saveBitmap(outputFile, bitmap)
            outputFile
        }
    }

    suspend fun saveFilterPng(id: Int, url: String): File? {
        // Must match the name in getFilterFile, or saved filters will not be found.
        val file = File(sandboxPath, "filter_$id.png")
        val uri = Uri.parse(url)
        return download(uri, file)
    }

    fun getFilterFile(id: Int): File {
        return File(sandboxPath, "filter_$id.png")
    }

    suspend fun saveEffectPng(id: Int, url: String, effectFile: EffectFileType): File? {
        // For id 3 and STORY, the name is "effect_3_story.png". It must match getEffectFile.
        val file = File(sandboxPath, "effect_${id}_${effectFile.toStringForFileName()}.png")
        val uri = Uri.parse(url)
        return download(uri, file)
    }

    fun getEffectFile(id: Int, effectFile: EffectFileType): File {
        return File(sandboxPath, "effect_${id}_${effectFile.toStringForFileName()}.png")
    }

}

private const val DOWN_BUFFER_SIZE = 1024 * 32

/**
 * Replaces any existing content of file. Only the output stream is closed here, so the caller
 * still owns the input stream.
 */
fun InputStream.toFile(file: File): File {
    FileOutputStream(file).use { output ->
        copyTo(output)
    }
    return file
}

/**
 * Writes the bitmap as PNG into file, replacing what was there.
 */
fun saveBitmap(file: File, bitmap: Bitmap) {
    FileOutputStream(file).use { output ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
    }
}

/**
 * Returns the text after the last dot: "a.b.ttf" gives "ttf". With no dot, lastIndexOf returns -1
 * and the whole string is returned.
 */
fun String.fileExtension() = substring(this.lastIndexOf('.') + 1)

/**
 * The when has no else branch, so adding a new EffectFileType value requires a branch here.
 */
fun EffectFileType.toStringForFileName(): String = when (this) {
    EffectFileType.SQUARE -> "square"
    EffectFileType.STORY -> "story"
}
