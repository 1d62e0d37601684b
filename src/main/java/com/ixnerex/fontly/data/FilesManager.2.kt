package com.ixnerex.fontly.data

import com.ixnerex.fontly.data.repo.EffectFileType
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

private const val DOWN_BUFFER_SIZE = 1024 * 32

fun InputStream.toFile(file: File): File {
    FileOutputStream(file).use { output ->
        copyTo(output)
    }
    return file
}

/**
 * Without a dot, lastIndexOf gives -1, so the whole string returns; "a.b.png" gives "png".
 */
fun String.fileExtension() = substring(this.lastIndexOf('.') + 1)

fun EffectFileType.toStringForFileName(): String = when (this) {
    EffectFileType.SQUARE -> "square"
    EffectFileType.STORY -> "story"
}
