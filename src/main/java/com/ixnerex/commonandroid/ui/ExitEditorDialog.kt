/*
 * Shows a Material 3 alert dialog asking whether to save an edit before leaving the editor. It
 * appears only while the caller-owned show state is true, and it offers Save and Delete buttons.
 * Dismissing through a back press or an outside tap clears that state. Neither button clears it,
 * so the caller's onSaveClick and onDeleteClick must set show.value to false to close the dialog.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.foundation.border
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixnerex.localize.R

@Composable
fun ExitEditorDialog(
    show: MutableState<Boolean>,
    onDeleteClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    // Reading show.value here subscribes this composable, so flipping the state adds or removes
    // the dialog on recomposition.
    if (show.value) {
        // The lambda is remembered per state object, so a new one is created only when a different
        // MutableState is passed.
        val dismiss = remember(show) { { show.value = false } }
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = {
                OutlinedButton(
                    onClick = onSaveClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSurface
                    ),
                    border = null,
                ) {
                    Text(stringResource(R.string.btn_save))
                }
            },
            modifier = Modifier.border(
                1.dp,
                MaterialTheme.colorScheme.outlineVariant,
                AlertDialogDefaults.shape
            ),
            dismissButton = {
                OutlinedButton(
                    onClick = onDeleteClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSurface
                    ),
                    border = null,
                ) {
                    Text(stringResource(R.string.delete))
                }
            },
            title = {
                Text(stringResource(R.string.do_you_wanna_save))
            },
            text = {
                Text(stringResource(R.string.if_you_save))
            },
            shape = AlertDialogDefaults.shape,
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            textContentColor = MaterialTheme.colorScheme.onSurface,
        )
    }
}
