package com.garlero.watermark.ui.theme

import androidx.compose.material3.Typography

/**
 * The app's Material 3 type scale (Material's default styles).
 */
val TypographyM3 = Typography()
