/*
 * Shows the editor preview as a box sized to the media's aspect ratio. Inside it, the media (a
 * looping video or an async-loaded image), the editable stage overlay and, optionally, a doodle
 * layer are stacked in that order. Video playback is driven by a derived flag that is true only
 * while the lifecycle is resumed and no processing is running. Clicks on stage labels go to the
 * caller, and clicks on other elements are ignored.
 */
package com.garlero.watermark.ui.editor

import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.net.toUri
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.garlero.engine.paint.compose.Doodle
import com.garlero.engine.paint.compose.DoodleState
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.ui.rememberIsLifecycleResumed
import com.ixnerex.commonandroid.ui.components.StageFragment
import com.ixnerex.commonandroid.ui.components.VideoPlayerTextured

@Composable
fun BoxScope.ToMarkEditorPreview(
    uiState: ToMarkEditorVM.UIState,
    doodleActive: Boolean,
    doodleState: DoodleState,
    onTextModifyClicked: (StageLabel) -> Unit = {}
) {
    // The box is centered in the parent with uiState.aspectRatio, so matchParentSize children
    // cover exactly the media area. For example, 16/9 on a tall screen gives a full-width band.
    Box(
        modifier = Modifier
            .aspectRatio(uiState.aspectRatio)
            .align(Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current

        val flagState = remember { mutableStateOf(false) }
        val isLifecycleResumed = rememberIsLifecycleResumed()

        // This is keyed on processingIsInProgress because the lambda captures that plain value,
        // and without the key the derived state would keep a stale copy. Lifecycle changes arrive
        // through reads of isLifecycleResumed.value.
        val canPlay = remember(
            uiState.processingIsInProgress
        ) {
            derivedStateOf {
                isLifecycleResumed.value && !uiState.processingIsInProgress
            }
        }

        // An empty path becomes null rather than a Uri. The state is rebuilt whenever videoPath
        // changes.
        val imageUri = remember(uiState.videoPath) {
            derivedStateOf {
                uiState.videoPath.ifEmpty { null }?.toUri()
            }
        }
        val videoUri = remember(uiState.videoPath) {
            derivedStateOf {
                uiState.videoPath.ifEmpty { null }?.toUri()
            }
        }

        // For VIDEO with an empty path, no media layer is drawn because the else-branch only
        // handles IMAGE.
        if (uiState.mediaType == ToMarkEditorVM.MediaType.VIDEO && videoUri.value != null) {
            videoUri.value?.let { videoUri ->
                VideoPreview(
                    videoUri,
                    modifier = Modifier.matchParentSize(),
                    uiState.isMuted,
                    canPlay
                )
            }
        } else if (uiState.mediaType == ToMarkEditorVM.MediaType.IMAGE) {
            // Fit scaling keeps the whole image inside the aspect-ratio box.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(context)
                        .data(imageUri.value)
                        .build()
                ),
                contentDescription = "image preview",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
        // This is declared after the media so the stage elements are drawn above it.
        StageFragment(
            modifier = Modifier.matchParentSize(),
            stage = uiState.stage,
            onElementClicked = remember(onTextModifyClicked) {
                {
                    // Only StageLabel clicks are forwarded. Remembering the handler on
                    // onTextModifyClicked keeps the lambda identity stable across recompositions.
                    when (it) {
                        is StageLabel -> onTextModifyClicked(it)
                        else -> {}
                    }
                }
            },
            minElementSize = 60f,
            editable = true
        )

        // This is declared last, so the doodle layer sits above both the stage and the media.
        if (doodleActive) {
            Doodle(modifier = Modifier.matchParentSize(), doodleState = doodleState)
        }
    }
}

/**
 * Wraps VideoPlayerTextured with looping enabled and passes the mute flag and play state straight
 * through.
 */
@Composable
private fun VideoPreview(
    videoUri: Uri,
    modifier: Modifier = Modifier,
    isMuted: Boolean,
    isPlayingState: State<Boolean> = mutableStateOf(true)
) {
    // The matrix and rect states are remembered so the same objects are handed to the player on
    // each recomposition.
    val matrixState = remember { mutableStateOf(Matrix()) }
    val rectState = remember { mutableStateOf(RectF()) }
    VideoPlayerTextured(
        modifier = modifier,
        videoUri = videoUri,
        isPlayingState = isPlayingState,
        isMutedState = isMuted,
        matrixState = matrixState,
        rectState = rectState,
        isLooping = true
    )
}
