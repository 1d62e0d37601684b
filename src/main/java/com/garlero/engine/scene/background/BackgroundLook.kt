/*
 * Filter and effect ids with intensities, defaulting to empty ids and intensity 1f.
 */
package com.garlero.engine.scene.background

data class BackgroundLook(
    val filterId: String = "",
    val filterIntensity: Float = 1f,
    val effectId: String = "",
    val effectIntensity: Float = 1f
)
