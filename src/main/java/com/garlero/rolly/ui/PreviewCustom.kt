/*
 * Annotation that applies a Compose preview with its background shown.
 */
package com.garlero.rolly.ui

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
annotation class PreviewCustom
