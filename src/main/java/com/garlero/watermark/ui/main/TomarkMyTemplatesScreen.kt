/*
 * Templates screen body: an empty Box that only applies the caller's modifier, plus a preview
 * rendering it with defaults.
 */
package com.garlero.watermark.ui.main

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun TomarkMyTemplatesScreen(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,

        ) {

    }
}

@Composable
@Preview(showBackground = true)
private fun TomarkMyTemplatesScreenPrev() {
    TomarkMyTemplatesScreen()
}
