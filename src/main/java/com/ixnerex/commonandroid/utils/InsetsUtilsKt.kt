/*
 * Sets up edge-to-edge drawing for activities, and gives an all-zero WindowInsets for Compose
 * content that should ignore the system bars.
 */
@file:JvmName("InsetsUtilsKt")

package com.ixnerex.commonandroid.utils

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets

val zeroWindowInsets = WindowInsets(0, 0, 0, 0)

fun ComponentActivity.enableAppEdgeToEdge(lightBars: Boolean = false) {
    val systemBarStyle = if (lightBars) {
        // Both scrims use color 0, which is transparent, so content shows through the bars.
        SystemBarStyle.light(
            0,
            0
        )
    } else {
        SystemBarStyle.dark(0)
    }
    enableEdgeToEdge(
        statusBarStyle = systemBarStyle,
        navigationBarStyle = systemBarStyle
    )
    // Stops the system from adding its own contrast scrim behind the navigation bar.
    window.isNavigationBarContrastEnforced = false
}
