/*
 * Lists the four shadow settings a tab can select.
 */
package com.garlero.elementsedit

enum class ShadowTab { COLOR, BLUR, DISTANCE, ANGLE }
