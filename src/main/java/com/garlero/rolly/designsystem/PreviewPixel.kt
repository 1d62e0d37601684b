package com.garlero.rolly.designsystem

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on a Pixel-sized phone.
 */
@Preview(showBackground = true, device = "id:pixel_5")
annotation class PreviewPixel
