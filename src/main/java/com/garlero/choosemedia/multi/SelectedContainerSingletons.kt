/*
 * Holds ready-made composable lambdas that render SelectedContainer over a 15-slot
 * MultiItemsWrapper, in strict and loose count modes, each optionally inside a Surface.
 */
package com.garlero.choosemedia.multi

import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.garlero.choosemedia.ui.MediaResource

internal object SelectedContainerSingletons {
    /**
     * Renders nothing for any Uri.
     */
    val uriPreview: @Composable (Uri) -> Unit = {}
    val checkIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Check,
            contentDescription = "Localized description",
        )
    }
    val strictSelectedContainer: @Composable () -> Unit = {
        val list = MultiItemsWrapper(15, true).apply {
            // On a fresh wrapper, key "1" is new and selectedCount 0 is below 15, so it fills slot
            // 0.
            chooseItem("1", MediaResource.WebResource("https://www.google.com", null))
        }
        SelectedContainer(
            selectedPhotos = list,
        ) {

        }
    }
    /**
     * Wraps the strict container in a Surface.
     */
    val strictSurface: @Composable () -> Unit = {
        Surface { strictSelectedContainer() }
    }
    /**
     * Same as the strict variant except strictCount is false.
     */
    val looseSelectedContainer: @Composable () -> Unit = {
        val list = MultiItemsWrapper(15, false).apply {
            chooseItem("1", MediaResource.WebResource("https://www.google.com", null))
        }
        SelectedContainer(
            selectedPhotos = list,
        ) {

        }
    }
    val looseSurface: @Composable () -> Unit = {
        Surface { looseSelectedContainer() }
    }
}
