/*
 * Names the two border settings that an editor can switch between.
 */
package com.garlero.elementsedit

enum class BorderTab {
    COLOR,
    WIDTH
}
