/*
 * Holds two pairs of composable lambdas that render BuyNowLoadingLayout with a
 * TomarkBuyModuleProvider supplied through LocalBuyModuleProvider.
 */
package com.garlero.watermark.ui.buy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.garlero.apphudbuy.buynow.loading.BuyNowLoadingLayout
import com.garlero.apphudbuy.provider.LocalBuyModuleProvider

@Suppress("FunctionName")
internal object ComposableSingletonsBuyNowPreviews {
    val `lambda$266008568`: @Composable () -> Unit = @Composable {
        BuyNowLoadingLayout()
    }
    val `lambda$1914287288`: @Composable () -> Unit = @Composable {
        // The outer lambda passes the inner one as content, so the loading layout is composed
        // inside the scope where LocalBuyModuleProvider holds a newly created
        // TomarkBuyModuleProvider.
        CompositionLocalProvider(
            LocalBuyModuleProvider provides TomarkBuyModuleProvider(),
            content = `lambda$266008568`
        )
    }
    val `lambda$-871069531`: @Composable () -> Unit = @Composable {
        BuyNowLoadingLayout()
    }
    val `lambda$927843301`: @Composable () -> Unit = @Composable {
        CompositionLocalProvider(
            LocalBuyModuleProvider provides TomarkBuyModuleProvider(),
            content = `lambda$-871069531`
        )
    }
}
