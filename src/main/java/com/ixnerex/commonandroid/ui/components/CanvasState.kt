package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The background canvas behind a text: its padding around the text ([width] left and right,
 * [height] top and bottom), its offset and its corner radius. The defaults are a label's.
 */
class CanvasState {
    var width by mutableStateOf(20f)
    var height by mutableStateOf(20f)
    var offsetX by mutableStateOf(0f)
    var offsetY by mutableStateOf(0f)
    var cornerRadius by mutableStateOf(10f)
}

@Composable
fun rememberCanvasState(): CanvasState {
    return remember { CanvasState() }
}
