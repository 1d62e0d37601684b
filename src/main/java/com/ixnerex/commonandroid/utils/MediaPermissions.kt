package com.ixnerex.commonandroid.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.ixnerex.localize.R

/**
 * RowScope receiver lets this label go straight into a Material3 Button or TextButton content
 * slot.
 */
val openSettingsText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.media_permission_open_settings),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyLarge,
    )
}

val notNowText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.media_permission_not_now),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * Unlike the button labels, this takes no receiver, so it fits dialog title and text slots.
 */
val permissionTitleText = @Composable{
    Text(text = stringResource(R.string.media_permission_title))
}

val permissionMessageText = @Composable { Text(text = stringResource(R.string.media_permission_message)) }

private val mediaPermissionDialogPreview =
    @Composable {
        MediaPermissionDialog({}, {})
    }
