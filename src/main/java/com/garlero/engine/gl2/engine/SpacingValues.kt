/*
 * Four edge spacings, each defaulting to zero; ZERO is the shared all-zero instance.
 */
package com.garlero.engine.gl2.engine

data class SpacingValues(
    val top: Float = 0f,
    val bottom: Float = 0f,
    val left: Float = 0f,
    val right: Float = 0f
) {


    companion object {
        val ZERO = SpacingValues()
    }
}
