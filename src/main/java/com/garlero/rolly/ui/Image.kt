/*
 * Shows an image loaded from a Uri with Coil and can add a gray shadow around it. An ImageRequest
 * built from the current Context becomes a remembered async painter, which a Compose Image draws
 * with the same content scale.
 */
package com.garlero.rolly.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale

import com.garlero.rolly.ui.utils.coloredShadow

/**
 * Includes shadow when [withShadow] is set
 */
@Composable
fun ImagePreview(
    modifier: Modifier = Modifier,
    uri: Uri,
    scale: ContentScale = ContentScale.Fit,
    withShadow: Boolean = true
) {
    // The shadow is appended after the caller's modifier chain, so it follows whatever size and
    // shape the caller set.
    val localModifier = if(withShadow) modifier.then(Modifier.coloredShadow(Color.Gray, 0.9f)) else modifier
    val context = LocalContext.current
    // The explicit Scale.FILL fixes how Coil sizes the decoded bitmap, whatever the scale argument
    // is. Crossfade fades the image in once it loads.
    val img = ImageRequest.Builder(context).data(uri).apply {
        scale(Scale.FILL)
        crossfade(enable = true)
    }.build()
    val coilPainter = rememberAsyncImagePainter(model = img, contentScale = scale)
    Image(
        painter = coilPainter,
        contentDescription = "descr",
        modifier = localModifier,
        contentScale = scale
    )
}
