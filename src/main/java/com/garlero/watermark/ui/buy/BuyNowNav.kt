/*
 * Registers the buy-now screen in a Compose navigation graph and builds the route strings that
 * reach it. Callers navigate with a string from navigateBuyNow or navigateBuyNowPremium, and the
 * pattern in buyNowNavigationRoute matches it, with any missing query argument falling back to
 * false.
 */
package com.garlero.watermark.ui.buy

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.garlero.apphudbuy.buynow.BuyNowRoute

const val buyNowNavigationRoute =
    "buynow?afterOnboarding={afterOnboarding}&premiumContentRequested={premiumContentRequested}"

/**
 * Only afterOnboarding is set, so premiumContentRequested takes its default; navigateBuyNow(true)
 * gives buynow?afterOnboarding=true.
 */
fun navigateBuyNow(afterOnboarding: Boolean = false): String =
    "buynow?afterOnboarding=$afterOnboarding"

/**
 * Here afterOnboarding is omitted and defaults to false.
 */
fun navigateBuyNowPremium(): String =
    "buynow?premiumContentRequested=true"

fun NavGraphBuilder.buyNowNavigation(navController: NavHostController) {
    composable(
        route = buyNowNavigationRoute,
        arguments = listOf(
            navArgument("afterOnboarding") { type = NavType.BoolType; defaultValue = false },
            navArgument("premiumContentRequested") { type = NavType.BoolType; defaultValue = false }
        )
    ) {
        // The provider is not remembered, so each recomposition of this destination builds a new
        // one; going back pops this entry.
        val buyModuleProvider = TomarkBuyModuleProvider()
        BuyNowRoute(
            provider = buyModuleProvider,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
