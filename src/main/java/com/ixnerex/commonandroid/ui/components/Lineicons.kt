/*
 * Points the image-menu icon names at Material outlined vectors, so an icon is changed in one
 * place.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.FileCopy
import androidx.compose.material.icons.outlined.Share
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The line icons of the image menus.
 */
object Lineicons {
    /**
     * CircleFiles shows the outlined FileCopy vector.
     */
    val CircleFiles: ImageVector get() = Icons.Outlined.FileCopy
    val Share: ImageVector get() = Icons.Outlined.Share
    val Download: ImageVector get() = Icons.Outlined.Download
}
