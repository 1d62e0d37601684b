package com.ixnerex.commonandroid.compose

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on a Pixel-sized phone.
 */
@Preview(showBackground = true, device = "id:pixel_5")
annotation class PreviewPixel
