/*
 * Result for a disposable effect that stops playback when the effect leaves composition or
 * restarts.
 */
package com.garlero.music.ui.compose

import androidx.compose.runtime.DisposableEffectResult
import com.garlero.music.ui.PlaySateVM

class StopPlayOnDispose(
    private val playVM: PlaySateVM
) : DisposableEffectResult {
    override fun dispose() {
        playVM.stopPlay()
    }
}
