/*
 * Holds the two callbacks a sticker-picking flow reports to; both are no-ops until a caller
 * assigns them.
 */
package com.garlero.staticsticker.ui

import androidx.lifecycle.ViewModel
import com.garlero.engine.scene.ElementColorModel
import javax.inject.Inject

class SelectStickerVM @Inject constructor(): ViewModel() {
    internal var onStickerReady: (Int, ElementColorModel) -> Unit = { _, _ -> }
    internal var onCancel: () -> Unit = {}
}
