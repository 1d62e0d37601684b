/*
 * Shows a modal dialog for editing one line of text, seeded from initialText, and returns the edit
 * through onConfirm. Each keystroke updates local remembered state. Dismissing calls onDismiss
 * without the text. The dialog is always shown, so the caller must stop composing it to close it.
 */
package com.ixnerex.commonandroid.ui.projects

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RenameDialog(initialText: String = "", onDismiss: () -> Unit = {}, onConfirm: (String) -> Unit  = {}) {
    // With no remember key, initialText is read only on first composition, so later changes to it
    // don't reset the field.
    var state by remember { mutableStateOf(initialText) }
    AlertDialog(
        onDismissRequest = { onDismiss() },
        text = {
            TextField(
                modifier = Modifier.padding(start = 0.dp),
                value = state,
                onValueChange = { text -> state = text },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                ),
            )
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(state) }) {
                // onConfirm gets whatever the field holds, even if it is empty or unchanged.
                Text("استمرار")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text("إلغاء")
            }
        },
        title = {
            Text("أدخل الاسم")
        },
    )
}
