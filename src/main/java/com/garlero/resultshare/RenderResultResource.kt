package com.garlero.resultshare

import java.io.File

/**
 * A rendered result: the full file and, for users without premium, the watermarked free copy
 * when one was rendered. An empty errorMessage means the render succeeded.
 */
data class RenderResultResource(
    val type: Type,
    val file: File,
    val freeVersionFile: File? = null,
    val errorMessage: String = "",
) {
    enum class Type {
        IMAGE,
        GIF,
        VIDEO,
    }
}
