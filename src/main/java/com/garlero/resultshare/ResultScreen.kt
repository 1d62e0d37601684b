/*
 * Shows a finished render (an image, GIF or video) on a screen with a top bar, a preview area, an
 * optional file-size line and buttons supplied by the caller. ResultScreen builds the Scaffold
 * layout. Its preview box either centres ResultVideo or passes it into previewAreaState.content,
 * when that content exists and its type matches the resource. ResultVideo chooses which file to
 * show from the premium flag and sends it to ImagePreview or VideoPreview by res.type. Both
 * previews build the same modifier chain, an optional shadow and then an optional 8 dp rounded
 * clip, before drawing.
 */
package com.garlero.resultshare

import android.net.Uri
import android.text.format.Formatter
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.rememberAsyncImagePainter
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Scale
import com.ixnerex.commonandroid.ui.components.CenteredTitleTopBar
import com.ixnerex.commonandroid.ui.components.VideoPlayerTextured
import com.ixnerex.commonandroid.ui.components.coloredShadow
import com.ixnerex.commonandroid.ui.gray1
import java.io.File

@Composable
fun ResultScreen(
    res: RenderResultResource,
    withShadow: Boolean = true,
    onClose: () -> Unit = {},
    isUserPremium: Boolean = false,
    displayFileSize: Boolean = false,
    onGoHome: () -> Unit = {},
    previewAreaState: PreviewAreaState? = null,
    buttonsAreaContent: @Composable () -> Unit
) {
    // The back arrow in the top bar calls onClose, and the extra home icon button calls onGoHome.
    Scaffold(
        topBar = {
            CenteredTitleTopBar(
                title = stringResource(com.ixnerex.localize.R.string.preview),
                icon = Icons.AutoMirrored.Filled.ArrowBack,
                onClose = onClose
            ) {
                IconButton(
                    onClick = onGoHome,
                    content = { Icon(Icons.Filled.Home, contentDescription = "home") }
                )
            }
        },
    ) { paddings ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the preview box all the vertical space left over in the Column, so
            // the size text and the buttons stay below it at their natural height.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(24.dp),
            ) {
                // With no preview state the result is centred in the box with rounded corners, the
                // same fallback used in the else branch further down.
                if (previewAreaState == null) {
                    ResultVideo(
                        modifier = Modifier
                            .align(Alignment.Center),
                        res = res,
                        withShadow = withShadow,
                        isUserPremium = isUserPremium,
                        roundedCorner = true
                    )
                } else {
                    //fill whole box area or center image
                    val content = previewAreaState.content
                    // Custom content is used only when it is present and was declared for the same
                    // type as the resource. For example, a state typed VIDEO with an IMAGE
                    // resource falls through to the centred default.
                    if (content != null && previewAreaState.type == res.type) {
                        content.invoke {
                            // No alignment modifier is passed here, so the content lambda decides
                            // how the preview is placed or sized within the box.
                            ResultVideo(
                                res = res,
                                withShadow = withShadow,
                                isUserPremium = isUserPremium,
                                roundedCorner = true
                            )
                        }
                    } else {
                        ResultVideo(
                            modifier = Modifier
                                .align(Alignment.Center),
                            res = res,
                            withShadow = withShadow,
                            isUserPremium = isUserPremium,
                            roundedCorner = true
                        )
                    }
                }
            }
            if (displayFileSize) {
                // This uses the same rule as ResultVideo, so the reported size belongs to the file
                // actually shown. A non-premium user sees the free-version file when it exists,
                // otherwise the full file.
                val file = if (isUserPremium) {
                    res.file
                } else {
                    res.freeVersionFile ?: res.file
                }
                val context = LocalContext.current
                // The cached text is keyed on the byte length read during composition, so a file
                // whose length changes gets a new formatted string. Formatter turns the byte count
                // into a short locale-aware string with a unit, which is then placed into the size
                // template.
                val fileSize = remember(file.length()) {
                    derivedStateOf {
                        Formatter.formatFileSize(context, file.length())
                    }
                }
                Text(
                    text = stringResource(com.ixnerex.localize.R.string.size, fileSize.value),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The caller's buttons are always composed last, under the preview and the optional
            // size line.
            buttonsAreaContent.invoke()
        }

    }
}

@Composable
fun ResultVideo(
    modifier: Modifier = Modifier,
    res: RenderResultResource,
    withShadow: Boolean = true,
    isUserPremium: Boolean = false,
    roundedCorner: Boolean = false,
) {
    Box(
        modifier = modifier
            .wrapContentSize()

    ) {
        // Premium users get res.file. Everyone else gets freeVersionFile, or res.file when that is
        // null. The choice is held in remember, so it is computed when this Box first enters
        // composition.
        val state = remember {
            derivedStateOf {
                if (isUserPremium) {
                    res.file
                } else {
                    res.freeVersionFile ?: res.file
                }
            }
        }
        // IMAGE and GIF share one preview path, because the image request below uses a decoder
        // that handles animated formats.
        when (res.type) {
            RenderResultResource.Type.IMAGE, RenderResultResource.Type.GIF -> {
                ImagePreview(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    file = state.value,
                    withShadow = withShadow,
                    roundedCorner = roundedCorner,
                )
            }

            RenderResultResource.Type.VIDEO -> {
                VideoPreview(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    videoFile = state.value,
                    withShadow = withShadow,
                    roundedCorner = roundedCorner,
                )

            }
        }
    }
}

@Composable
private fun BoxScope.ImagePreview(
    modifier: Modifier = Modifier,
    file: File,
    withShadow: Boolean = true,
    roundedCorner: Boolean = true,
) {
    // The shadow is added before the clip in the chain, so the rounded clip shapes what later
    // modifiers and the image draw, not the shadow added ahead of it.
    var composeModifier = if (withShadow) {
        modifier.coloredShadow(
            color = gray1,
            alpha = 0.9f
        )
    } else {
        modifier
    }
    composeModifier = if (roundedCorner) {
        composeModifier.clip(
            shape = RoundedCornerShape(8.dp)
        )
    } else {
        composeModifier
    }
    val context = LocalContext.current
    // Coil loads the local file as a file Uri. ImageDecoderDecoder lets animated GIFs play, and
    // Scale.FIT together with ContentScale.Fit keeps the whole image visible at its aspect ratio.
    // Crossfade fades the image in once it has loaded.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .decoderFactory(ImageDecoderDecoder.Factory())
            .data(Uri.fromFile(file))
            .scale(Scale.FIT)
            .crossfade(true)
            .build(),
    )
    Image(
        modifier = composeModifier,
        painter = imagePainter,
        contentDescription = "descr",
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun VideoPreview(
    modifier: Modifier = Modifier,
    videoFile: File,
    withShadow: Boolean = true,
    roundedCorner: Boolean = false,
) {
    // This uses the same shadow-then-clip order as ImagePreview, so both media types get matching
    // framing.
    var composeModifier = if (withShadow) {
        modifier.coloredShadow(
            color = gray1,
            alpha = 0.9f
        )
    } else {
        modifier
    }
    composeModifier = if (roundedCorner) {
        composeModifier.clip(
            shape = RoundedCornerShape(8.dp)
        )
    } else {
        composeModifier
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The state starts as true, so the player is asked to play as soon as it appears.
    val playing = mutableStateOf(true)
    VideoPlayerTextured(
        modifier = composeModifier,
        videoUri = Uri.fromFile(videoFile),
        isPlayingState = playing,
    )
}
