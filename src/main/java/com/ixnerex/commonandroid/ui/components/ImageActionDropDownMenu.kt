/*
 * Shows a popup menu of image actions (Copy, Share, Download), each passing its click to a
 * callback from the caller. The caller's expanded flag alone decides whether the menu is visible.
 * Taps outside arrive through onDismissRequest, and the menu never changes that flag itself.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * The default offset moves the menu 50 dp along x and -50 dp along y from its anchored position.
 * Action callbacks default to doing nothing, so all three entries always appear even if a callback
 * is not supplied.
 */
@Composable
fun ImageActionDropDownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset : DpOffset = DpOffset(50.dp, -50.dp),
    onImageSelected: () -> Unit = {},
    onImageCopied: () -> Unit = {},
    onImageDownloaded: () -> Unit = {}
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset,
    ) {
        // Clicking an item does not close the menu, so a callback that wants it hidden must set
        // expanded to false.
        DropdownMenuItem(
            text = { Text(text = "Copy", style= MaterialTheme.typography.bodyLarge) },
            onClick = { onImageCopied() },
            leadingIcon = {
                Icon(
                    Lineicons.CircleFiles
                    , contentDescription = "Copy"
                )
            }
        )
        // The Share entry calls onImageSelected, so callers connect sharing through that
        // parameter.
        DropdownMenuItem(
            text = { Text(text = "Share", style= MaterialTheme.typography.bodyLarge) },
            onClick = { onImageSelected() },
            leadingIcon = {
                Icon(
                    Lineicons.Share
                    , contentDescription = "Share"
                )
            }
        )
        DropdownMenuItem(
            text = { Text(text = "Download", style= MaterialTheme.typography.bodyLarge) },
            onClick = { onImageDownloaded() },
            leadingIcon = {
                Icon(
                    Lineicons.Download
                    , contentDescription = "Download"
                )
            }
        )
    }
}
