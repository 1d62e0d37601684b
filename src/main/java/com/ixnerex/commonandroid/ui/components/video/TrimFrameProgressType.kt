package com.ixnerex.commonandroid.ui.components.video

/**
 * How the played part of a trim slider is shown: a thin line at the position, or a fill up to it.
 */
enum class TrimFrameProgressType {
    Line,
    Fill
}
