/*
 * Names the two tabs of the collage background picker.
 */
package com.garlero.elementsedit

enum class CollageBackgroundTab {
    BACKGROUND,
    COLOR,
}
