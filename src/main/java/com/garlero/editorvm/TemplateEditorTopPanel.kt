/*
 * Draws the copy icon for the template editor's top panel as a white icon on a half-transparent
 * black circle.
 */
package com.garlero.editorvm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TemplateEditorTopPanelCopyIcon(){
    // The background comes before the padding, so the circle covers the 8dp inset as well and the
    // icon sits inside the darkened disc.
    Icon(
        Icons.Default.CopyAll,
        contentDescription = "copy",
        modifier = Modifier
            .background(color = Color.Black.copy(alpha = 0.5f), CircleShape)
            .padding(8.dp),
        tint = Color.White
    )
}
