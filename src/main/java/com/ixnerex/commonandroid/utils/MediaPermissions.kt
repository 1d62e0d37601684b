package com.ixnerex.commonandroid.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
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

private const val LOG_TAG = "MediaPermissions"

/**
 * Media / storage **read** permissions needed to query the device's image galleries, matched to the
 * SDK: API ≤ 32 uses the single legacy READ_EXTERNAL_STORAGE, API 33+ the per-media reads.
 */
val mediaReadPermissions: List<String>
    get() = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // S_V2 is API 32, so this branch covers API 32 and below.
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    } else {
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
    }

/** Open this app's system-settings page so the user can (re-)enable a denied media permission. */
fun Context.openAppSettings() {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null),
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // startActivity throws if nothing can handle the intent; the failure is logged instead of
    // crashing.
    try {
        startActivity(intent)
    } catch (e: Exception) {
        Log.w(LOG_TAG, "could not open app settings", e)
    }
}

/**
 * Returns a launcher that **defers** an action behind the media (read) permissions used to query the
 * device's image galleries: invoking `launcher { doImport() }` runs `doImport` immediately if the
 * permissions are already granted; otherwise it requests them at the moment of that user tap, and runs
 * `doImport` on grant. If the user denies them, a modal dialog appears offering to open the app settings;
 * a grant made there later still runs the pending action.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberMediaAccessGate(): (onGranted: () -> Unit) -> Unit {
    val context = LocalContext.current
    // The action to run once the permissions are granted; null when no request/dialog is active.
    val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }
    // Set once the permissions launcher has returned, so the dialog only opens after an answered request.
    val permissionRequestCompleted = remember { mutableStateOf(false) }
    // Whether to show the denied-permission modal. Plain remember, like pendingAction, so it is never restored without its action.
    val showDialog = remember { mutableStateOf(false) }
    val permissionsState = rememberMultiplePermissionsState(
        permissions = mediaReadPermissions,
        onPermissionsResult = { permissionRequestCompleted.value = true },
    )

    // When the pending request resolves (grant arrives / flips to denied), act on it.
    LaunchedEffect(permissionsState.allPermissionsGranted, permissionRequestCompleted.value) {
        // No action is queued, so a grant or denial that arrives without a tap through this gate
        // changes nothing here.
        val onGranted = pendingAction.value ?: return@LaunchedEffect
        when {
            // Checked before the denial branch, so a grant made later in the app settings still
            // runs the action even though the request was already answered.
            permissionsState.allPermissionsGranted -> {
                // All state is cleared before the action runs, so an exception thrown by onGranted
                // leaves nothing stale behind.
                pendingAction.value = null
                permissionRequestCompleted.value = false
                showDialog.value = false
                onGranted()
            }
            // Reached only after the launcher has answered and the permissions are still not all
            // granted.
            permissionRequestCompleted.value -> {
                // Denied: keep pendingAction and offer to open the app settings.
                showDialog.value = true
            }
        }
    }

    // Opening settings keeps pendingAction; only dismissing the dialog drops it.
    if (showDialog.value) {
        MediaPermissionDialog(
            onOpenSettings = {
                context.openAppSettings()
            },
            onDismiss = {
                showDialog.value = false
                permissionRequestCompleted.value = false
                pendingAction.value = null
            },
        )
    }

    return { onGranted ->
        when {
            permissionsState.allPermissionsGranted -> onGranted()
            // A tap while a request or the dialog is pending is ignored, so only the first queued
            // action runs.
            pendingAction.value == null -> {
                // Not granted and nothing pending: queue the action and ask at this moment of input.
                pendingAction.value = onGranted
                // Reset before launching so the callback's true is a fresh key change that re-runs
                // the effect.
                permissionRequestCompleted.value = false
                showDialog.value = false
                permissionsState.launchMultiplePermissionRequest()
            }
            // else: a request/dialog is already pending — ignore the additional tap.
        }
    }
}

/**
 * The centered, modal "permission denied" dialog, themed with the `surfaceContainerHigh` container
 * color and an outlined border, offering to open the app settings or cancel.
 */
@Composable
private fun MediaPermissionDialog(
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            OutlinedButton(
                onClick = onOpenSettings,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
                border = null,
            ) {
                Text(stringResource(com.ixnerex.commonandroid.R.string.action_open_settings), maxLines = 1)
            }
        },
        modifier = Modifier.border(1.dp, MaterialTheme.colorScheme.outlineVariant, AlertDialogDefaults.shape),
        dismissButton = {
            OutlinedButton(
                onClick = onDismiss,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
                border = null,
            ) {
                Text(stringResource(com.ixnerex.commonandroid.R.string.action_cancel), maxLines = 1)
            }
        },
        title = { Text(stringResource(com.ixnerex.commonandroid.R.string.dialog_permissions_required_title)) },
        text = { Text(stringResource(com.ixnerex.commonandroid.R.string.dialog_permissions_required_message)) },
        shape = AlertDialogDefaults.shape,
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
        titleContentColor = MaterialTheme.colorScheme.onSurface,
        textContentColor = MaterialTheme.colorScheme.onSurface,
    )
}

@Preview
@Composable
private fun MediaPermissionDialogPrev() {
    MaterialTheme {
        MediaPermissionDialog(onOpenSettings = {}, onDismiss = {})
    }
}
