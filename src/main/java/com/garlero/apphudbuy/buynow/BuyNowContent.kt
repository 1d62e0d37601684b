/*
 * Maps each of four BuyNowState subtypes to its layout. Only the main layout receives the caller's
 * modifier, and the loading layout takes no state at all.
 */
package com.garlero.apphudbuy.buynow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garlero.apphudbuy.buynow.error.BuyNowErrorLayout
import com.garlero.apphudbuy.buynow.loading.BuyNowLoadingLayout
import com.garlero.apphudbuy.buynow.promo.PromoBuyNowLayout

@Composable
fun BuyNowContent(
    state: BuyNowState,
    modifier: Modifier = Modifier,
) {
    when (state) {
        is BuyNowState.MainBuyNowState -> ShortBuyNowLayoutV2(state, modifier)
        is BuyNowState.PromoBuyNowState -> PromoBuyNowLayout(state)
        is BuyNowState.LoadingState -> BuyNowLoadingLayout()
        is BuyNowState.ErrorState -> BuyNowErrorLayout(state)
    }
}
