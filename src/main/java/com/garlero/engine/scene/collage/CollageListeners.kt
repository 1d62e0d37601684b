package com.garlero.engine.scene.collage

/** Told when a collage's swap mode goes on or off. */
fun interface SwapModeListener {
    fun swapModeChanged(enabled: Boolean)
}

/** Told when a collage cell gets selected ([isActive]) or deselected, and whether it holds an image. */
fun interface ActiveNodeListener {
    fun onNewActiveNode(isActive: Boolean, isImage: Boolean)
}

/** Told whether a collage in swap mode has a cell to swap with under the finger. */
fun interface ActiveSwapCandidateListener {
    fun onActiveCandidateChanged(hasCandidate: Boolean)
}
