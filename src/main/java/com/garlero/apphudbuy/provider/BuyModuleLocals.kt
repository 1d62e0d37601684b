package com.garlero.apphudbuy.provider

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush

/**
 * Композиционное локальное значение для доступа к провайдеру BuyModule
 */
val LocalBuyModuleProvider = staticCompositionLocalOf<BuyModuleProvider> {
    // Reading this with no provider above it throws at composition.
    error("BuyModuleProvider not provided. Make sure to provide it in the host app.")
}

/**
 * CompositionLocal: brush for the primary CTA button.
 */
val LocalBuyNowPrimaryButtonBrush = staticCompositionLocalOf<Brush?> {
    // Null means no CTA brush was supplied.
    null
}
