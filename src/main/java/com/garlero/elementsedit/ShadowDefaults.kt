/*
 * Holds starting values for shadow opacity, blur, distance and angle.
 */
package com.garlero.elementsedit

object ShadowDefaults {
    const val OPACITY = 0.3f
    const val BLUR = 25f
    const val DISTANCE = 20f
    const val ANGLE = 40f
}
