/*
 * Enumerates the three editor control modes: text, icons and photo.
 */
package com.garlero.watermarkeditor.ui.editor

enum class EditorControlMode {
    TEXT,
    ICONS,
    PHOTO,
}
