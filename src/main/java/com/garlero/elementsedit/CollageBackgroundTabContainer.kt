/*
 * Shows a two-tab editor for a collage element's background, where one tab picks an image and the
 * other a color. The selected tab and the starting color come from the element and are recomputed
 * whenever a different element is passed in. Image picks come from a media chooser and become
 * either a URL or a URI background before reaching onBackgroundSelected. An empty pick clears the
 * element's drawable directly instead. The color tab hands the same callback straight to
 * BackgroundColorTab.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.ui.GalleryResourceType
import com.garlero.choosemedia.ui.MediaResource
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.colorlist.ColorState
import com.garlero.engine.model.BackgroundImageUri
import com.garlero.engine.model.BackgroundImageUrl
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.collage.CollageElement
import com.ixnerex.localize.R

@Composable
fun CollageBackgroundTabContainer(
    modifier: Modifier = Modifier,
    element: CollageElement?,
    onBackgroundSelected: (SelectedBackGround) -> Unit = {},
) {
    // Keyed on element, so switching elements resets the tab: BACKGROUND when the element already
    // has a drawable, COLOR otherwise, including when element is null.
    var tab by remember(element) {
        mutableStateOf(
            if (element?.backgroundDrawable != null) CollageBackgroundTab.BACKGROUND
            else CollageBackgroundTab.COLOR
        )
    }
    val mediaChooser = rememberMediaChooser()
    // Seeds the color picker from the element's existing gradient (color to toColor); with no
    // element or no background color it starts as plain white, with 1f as the second argument.
    val colorState = remember(element) {
        ColorState(
            element?.backgroundColor?.let {
                GradientColor(it.color, it.toColor)
            } ?: GradientColor(Color.White.toArgb()),
            1f
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            EditorControlCategoryTab(
                stringResource(R.string.background),
                tab == CollageBackgroundTab.BACKGROUND

            ) { tab = CollageBackgroundTab.BACKGROUND }
            Spacer(Modifier.width(8.dp))
            EditorControlCategoryTab(
                stringResource(R.string.btn_color),
                tab == CollageBackgroundTab.COLOR

            ) { tab = CollageBackgroundTab.COLOR }
        }
        when (tab) {
            CollageBackgroundTab.BACKGROUND -> {
                BackgroundImageTab(
                    modifier = Modifier.fillMaxWidth(),
                    onImageSelected = {
                        when {
                            // An empty string clears the drawable on the element itself and does
                            // not call onBackgroundSelected; with a null element nothing happens
                            // at all.
                            it.isEmpty() -> {
                                element?.backgroundDrawable = null
                            }
                            // Any string starting with "http", including "https", is wrapped as a
                            // URL background; every other non-empty string is parsed as a URI,
                            // such as a content URI from the gallery.
                            it.startsWith("http") -> {
                                onBackgroundSelected(BackgroundImageUrl(it))
                            }
                            else -> {
                                onBackgroundSelected(BackgroundImageUri(Uri.parse(it)))
                            }
                        }
                    },
                    selectMedia = { call ->
                        mediaChooser.selectResource(galleryMediaMode = SelectGalleryMediaMode.IMAGE) {
                            // Only gallery results of type IMAGE and web resources reach call; any
                            // other result is dropped, so call is never invoked for it.
                            when (it) {
                                is MediaResource.GalleryResource if it.type == GalleryResourceType.IMAGE -> {
                                    call(it.uri)
                                }
                                is MediaResource.WebResource -> {
                                    call(Uri.parse(it.url))
                                }
                                else -> { /*no-op*/
                                }
                            }
                        }
                    }
                )
            }
            CollageBackgroundTab.COLOR -> {
                // The caller's callback is passed through unchanged, so color picks skip the URL
                // and URI handling used by the image tab.
                BackgroundColorTab(
                    Modifier.fillMaxWidth(),
                    onBackgroundSelected,
                    colorState,
                    false
                )
            }
        }

    }
}
