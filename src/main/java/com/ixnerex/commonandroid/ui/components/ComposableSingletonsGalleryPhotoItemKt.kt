/*
 * Holds one shared composable that takes a Uri and draws nothing.
 */
package com.ixnerex.commonandroid.ui.components

import android.net.Uri

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$GalleryPhotoItemKt` {

    internal val `lambda$_1614483915`: @Composable (Uri) -> Unit = {}
}
