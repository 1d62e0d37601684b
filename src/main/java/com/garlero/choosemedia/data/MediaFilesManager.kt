package com.garlero.choosemedia.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaFilesManager @Inject constructor(
    @ApplicationContext val context: Context
) {

    private val sandboxPath: File = context.filesDir
    private val cacheDir: File = context.cacheDir

    /**
     * The name depends only on url.hashCode(), so one url always maps to the same file, and urls
     * with equal hashes share one.
     */
    fun getFileForVideo(url: String): File {
        return File(sandboxPath, "media_vid_${url.hashCode()}.mp4")
    }
    
    fun getFileForImage(url: String): File {
        return File(sandboxPath, "media_img_${url.hashCode()}.jpg")
    }

    fun getTmpFileForLoading(url: String): File {
        return File(cacheDir, "media_tmp_${url.hashCode()}")
    }
}

/**
 * Copies the whole stream into file, replacing its content, and returns file. The stream is left
 * open for the caller to close.
 */
fun InputStream.toFile(file: File): File {
    file.outputStream().use { copyTo(it) }
    return file
}
