/*
 * Composable wrappers that pass a click callback to button content supplied by the caller. The
 * first sends each click through a runtime permission request and runs onClick only once the user
 * grants it. The second passes the latest onClick straight through, with no request.
 */
package com.ixnerex.commonandroid.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Button with runtime permission handling.
 * How to use:
 * <code>
 *         ButtonWithPermissionHandling(
 *             onClick = {
 *                          // on ok - do here
 *             },
 *                             permission = Manifest.permission.CAMERA,
 *         ) { onClick ->
 *             Text(text = "Take photo")
 *         }
 * </code>
 *
 */
@Composable
fun ButtonWithPermissionHandling(
    onClick: () -> Unit = { },
    permission: String,
    content: @Composable (onClick: () -> Unit) -> Unit,
) {

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = remember(onClick) { { isGranted: Boolean -> if (isGranted) onClick() } },
    )

    // Each click launches the request, and the handler above decides whether onClick runs.
    val buttonClick = remember(launcher, permission) { { launcher.launch(permission) } }

    content(buttonClick)
}

@Composable
fun ButtonWithExternalStoragePermissionHandling(
    onClick: () -> Unit = { },
    content: @Composable (onClick: () -> Unit) -> Unit,
) {

    // Holds the newest onClick across recompositions; content receives its current value.
    val currentOnClick = rememberUpdatedState(newValue = onClick)

    val buttonClick = currentOnClick

    content(buttonClick.value)
}
