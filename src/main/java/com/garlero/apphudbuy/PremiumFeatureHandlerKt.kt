/*
 * Builds a PremiumFeatureHandler from the premium flag, the buy-now callback and two view models,
 * and builds a new one whenever the premium flag changes.
 */
package com.garlero.apphudbuy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * Defaults to a no-op, so without a provider the buy-now action does nothing.
 */
val GoToBuyNow = staticCompositionLocalOf<() -> Unit> { {} }

@Composable
fun rememberPremiumFeatureHandler(): State<PremiumFeatureHandler> {
    val freeUseVM = freeDownloadVm()
    val model = billingVm()

    val view = LocalView.current
    val viewModelStoreOwner = checkNotNull(view.findViewTreeViewModelStoreOwner())
    val buyNowVm: BuyNowRequestPremiumContentVM = hiltViewModel(viewModelStoreOwner)
    val goBuyNow = GoToBuyNow.current
    val isPremium by model.userPremium.collectAsState()
    // Keyed on isPremium only, so goBuyNow and the view models captured at the last build are kept
    // until the flag changes.
    return remember(isPremium) {
        derivedStateOf {
            PremiumFeatureHandler(isPremium, goBuyNow, buyNowVm, freeUseVM)
        }
    }
}
