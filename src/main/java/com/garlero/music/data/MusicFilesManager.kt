package com.garlero.music.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Downloaded and picked songs live in the app's files, one file per song id.
 */
@Singleton
class MusicFilesManager @Inject constructor(
    @ApplicationContext val context: Context
) {
    private val musicDir: File
        get() = File(context.filesDir, "music").apply { mkdirs() }

    fun getFileForSongId(id: String): File = File(musicDir, "song_$id")
}

/**
 * Copies the stream into the file and closes the stream.
 */
fun InputStream.toFile(file: File): File {
    use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}
