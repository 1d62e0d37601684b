/*
 * Enumerates the two control modes, STRAIGHT and DIAGONAL.
 */
package com.garlero.watermark.ui.editor.settings

enum class ControlsType {
    STRAIGHT,
    DIAGONAL;
}
