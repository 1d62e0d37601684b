/*
 * Shows snackbars from a SnackbarHostState as a rounded row in the theme's primary color. The row
 * holds an optional bold title and a message, then a button showing either the action label or a
 * close icon. CustomSnackbarHost puts SnackBarContent in SnackbarHost's snackbar slot, so every
 * snackbar the state shows is drawn by it. The showSnackbar extension turns a SnackbarData into
 * CustomSnackbarVisuals and waits on the host state until that snackbar ends.
 */
package com.garlero.rolly.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.resources.R

@Composable
fun CustomSnackbarHost(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState,
) {
    // The caller's modifier comes first and the 16dp side padding is added after it, so the
    // snackbar is always inset from the screen edges.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier.padding(horizontal = 16.dp),
        snackbar = { SnackBarContent(it) }
    )
}

@Composable
internal fun SnackBarContent(data: androidx.compose.material3.SnackbarData) {
    val visuals = data.visuals
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f)
                .clickable { data.dismiss() }
        ) {
            // Only CustomSnackbarVisuals has a title; other visuals, such as those from the
            // library's showSnackbar(message), show the message alone.
            if (visuals is CustomSnackbarVisuals) {
                // A blank title skips both the text and its spacer, so no 4dp gap is left above
                // the message.
                if (visuals.title.isNotBlank()) {
                    Text(
                        text = visuals.title,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(4.dp))
                }
            }
            if (visuals.message.isNotBlank()) {
                Text(
                    text = visuals.message,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // With an action label, the button performs the action and the result is ActionPerformed;
        // without one, it just dismisses.
        Button(
            onClick = {
                if (visuals.actionLabel != null) {
                    data.performAction()
                } else {
                    data.dismiss()
                }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            ),
            elevation = null
        ) {
            if (visuals.actionLabel != null) {
                // The null check just above makes the non-null assertion hold.
                Text(
                    text = visuals.actionLabel!!,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "icon close",
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}

/**
 * The arguments are positional, so their order must match CustomSnackbarVisuals' parameter order:
 * message, title, duration, action label.
 */
suspend fun SnackbarHostState.showSnackbar(snackbarData: SnackbarData): SnackbarResult {
    return showSnackbar(
        CustomSnackbarVisuals(
            snackbarData.message,
            snackbarData.title,
            snackbarData.duration,
            snackbarData.actionLabel
        )
    )
}

@PreviewCustom
@Composable
private fun SnackPreview() {
    // The visuals have no action label, so the preview shows the close icon.
    val data = CustomSnackBarData(
        CustomSnackbarVisuals(
            message = "Snack bar message",
            title = "Snack bar title"
        )
    )
    SnackBarContent(data)
}
