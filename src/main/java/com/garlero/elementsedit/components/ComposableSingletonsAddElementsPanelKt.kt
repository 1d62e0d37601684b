/*
 * Holds one composable lambda that draws AddElementsPanel with all ten named callbacks and its
 * trailing lambda argument set to empty blocks.
 */
package com.garlero.elementsedit.components

import androidx.compose.runtime.Composable

/**
 * As a Kotlin object, it builds the lambda once on first access and then hands that same instance
 * to every caller.
 */
object ComposableSingletonsAddElementsPanelKt {
    // Panel with every action left as a no-op
    internal val lambda: @Composable () -> Unit = {
        AddElementsPanel(
            onImagePickClick = {},
            onImageUrlAdd = {},
            onTextAddClick = {},
            onStylePickClick = {},
            onLogoSwitchClick = {},
            onLogoPickClick = {},
            onTimerModeSwitch = {},
            onTimerModeSwitched = {},
            onTimerPickClick = {},
            onTimerCustomButtonClick = {},
        ) {}
    }
}
