/*
 * Holds observable shadow settings in polar form, as blur, distance and an angle in degrees, and
 * turns them into a ShadowConfig with x and y offsets when getConfig is called.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.garlero.engine.scene.text.shadow.ShadowConfig

import kotlin.math.cos
import kotlin.math.sin

class ShadowState {
    var blurRadius by mutableStateOf(40f)
    var distance by mutableStateOf(10f)
    var angle by mutableStateOf(315f)

    fun getConfig(): ShadowConfig {
        // With the default angle of 315 and distance of 10, x = 10·cos(315°) ≈ 7.07 and y =
        // 10·sin(315°) ≈ -7.07.
        val radians = Math.toRadians(angle.toDouble())
        return ShadowConfig(
            blurRadius,
            (distance * cos(radians)).toFloat(),
            (distance * sin(radians)).toFloat(),
            0
        )
    }
}

@Composable
fun rememberShadowState(): ShadowState {
    // remember keeps one instance across recompositions of the caller; the values reset when the
    // caller leaves the composition.
    return remember { ShadowState() }
}
