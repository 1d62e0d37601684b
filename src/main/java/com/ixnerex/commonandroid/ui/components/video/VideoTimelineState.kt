package com.ixnerex.commonandroid.ui.components.video

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The frame strip of a video timeline: how many frames fill it and the frames loaded so far.
 */
class VideoTimelineState {
    /** Changing it makes [LoadVideoFramesInState] load the frames again. */
    var key by mutableIntStateOf(0)
    val realFrames = mutableStateOf(0)
    val loadedFramesState = mutableStateOf<List<Bitmap>>(emptyList())
}
