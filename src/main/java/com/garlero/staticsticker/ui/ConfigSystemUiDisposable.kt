package com.garlero.staticsticker.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

// Restores the status bar appearance that was active before the effect started
class ConfigSystemUiDisposable(val controller: WindowInsetsControllerCompat, val previous: Boolean) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change, writing back the saved flag.
     */
    override fun dispose() {
        controller.isAppearanceLightStatusBars = previous
    }
}
