package com.garlero.watermark.ui.editor

/**
 * The editor's tabs in the order the top bar's arrow walks through them; the last one shows the
 * render button instead of the arrow.
 */
enum class EditorControlMode {
    TEMPLATES,
    WATERMARK,
    SETTINGS,
    ADDING;

    fun isLast(): Boolean = this == entries.last()

    fun next(): EditorControlMode = entries[(ordinal + 1).coerceAtMost(entries.lastIndex)]
}
