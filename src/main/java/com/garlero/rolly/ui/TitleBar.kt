/*
 * Draws the app title in a row padded by 8dp, and adds a preview function so design tooling can
 * render that row on its own.
 */
package com.garlero.rolly.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun TitleBar() {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The title is a string literal rather than a resource, so it is not localized.
        Text("Rolly")
    }

}

@Preview
@Composable
fun TitleBarPreview() {
    TitleBar()
}
