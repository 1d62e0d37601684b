/*
 * Shows an audio file as a waveform, drawn by a wrapped AudioWaveView, inside a TrimSliderFrame so
 * that a range of the audio can be picked. AudioTrim hands the caller's own left and right
 * progress MutableState objects, the lock flag and the play position to the frame, and puts
 * AudioWave in its content slot. AudioWave reads the file from the shared State and loads its
 * bytes into the view.
 */
package com.garlero.music.ui.compose

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixnerex.commonandroid.ui.components.video.TrimFrameProgressType
import com.ixnerex.commonandroid.ui.components.video.TrimSliderFrame
import java.io.File
import rm.com.audiowave.AudioWaveView

@Composable
fun AudioWave(
    modifier: Modifier = Modifier,
    file: State<File?>
) {
    val density = LocalDensity.current
    val widthDp = 25.dp
    // 25.dp is turned into whole pixels for the current density. For example, it gives 50 px at
    // density 2.0, and that value becomes the chunk height below.
    val widthPx = with(density) { widthDp.toPx().toInt() }
    // The factory builds and styles the view once. The update block reads file.value, so it runs
    // again when that State changes. A non-null file is read fully into memory each time, and a
    // null file leaves the view's data unchanged.
    AndroidView(
        factory = { context ->
            AudioWaveView(context).apply {
                // Chunks are 1 px wide with no spacing or rounding, so the waveform is drawn as
                // one-pixel columns with no gaps.
                setChunkRadius(0)
                setChunkSpacing(0)
                setChunkHeight(widthPx)
                setChunkWidth(1)
                setWaveColor(Color.White.toArgb())
            }
        },
        modifier = modifier,
        update = {
            file.value?.let { f ->
                it.setRawData(f.readBytes())
            }
            Log.d("AudioWave", "update composable called with file ${file.value}")
        }
    )

}

@Composable
fun AudioTrim(
    modifier: Modifier = Modifier,
    file: State<File?>,
    leftProgress: MutableState<Float>,
    rightProgress: MutableState<Float>,
    lockMode: Boolean = false,
    playProgress: Float = 0f
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false
    ) {
        TrimSliderFrame(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(1f),
            leftProgressState = leftProgress,
            rightProgressState = rightProgress,
            lockedMode = lockMode,
            activeLineProgress = playProgress,
            progressType = TrimFrameProgressType.Fill
        ) {
            AudioWave(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                file = file
            )
        }
    }
}

@Preview(backgroundColor = 0xffffff)
@Composable
fun AudioWavePreview() {
    // The preview selects 20% to 80% with the play marker at 20%, and its file is null, so no
    // waveform data is loaded.
    val leftProgress = remember { mutableStateOf(0.2f) }
    val rightProgress = remember { mutableStateOf(0.8f) }
    AudioTrim(
        file = remember {
            mutableStateOf(null) },
        leftProgress = leftProgress,
        rightProgress = rightProgress,
        playProgress = 0.2f
    )
}
