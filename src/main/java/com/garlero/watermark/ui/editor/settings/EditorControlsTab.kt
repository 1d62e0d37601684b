/*
 * Control tabs whose ordinal order doubles as their list item index.
 */
package com.garlero.watermark.ui.editor.settings

enum class EditorControlsTab {
    TYPE,
    MARGIN,
    SCALE,
    ROTATION;
}
