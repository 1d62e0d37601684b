package com.garlero.engine.model

import kotlinx.serialization.Serializable

/**
 * A size in pixels: [w] wide and [h] high.
 */
@Serializable
data class Resolution(val w: Int, val h: Int) {
    companion object {
        val FHD_PORT = Resolution(1080, 1920)
        val FHD_LAND = Resolution(1920, 1080)
        val R3x4 = Resolution(1080, 1440)
        val SQUARE = Resolution(1080, 1080)
    }
}
