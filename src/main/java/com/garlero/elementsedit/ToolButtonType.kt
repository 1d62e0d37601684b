/*
 * Enumerates nine tool button kinds; declaration order sets each ordinal.
 */
package com.garlero.elementsedit

enum class ToolButtonType {
    FONTLY,
    SIDLY,
    REELY,
    BOOMERANG,
    GIFMAKER,
    ODDY,
    PIXIE,
    TOMARK,
    WATERMARK
}
