/*
 * Starts the logo-choosing flow: each overload first stores the caller's callback on the shared
 * ShareLogoVM, then navigates to the choose-logo route.
 */
package com.garlero.chooselogo.compose

import android.net.Uri

import androidx.navigation.NavController

class LogoChooser(
    private val vm: ShareLogoVM,
    private val localNavController: NavController
) {

    @Deprecated("Use fun chooseLogo(onLogoReady) and make sure LocalNavController is provided")
    fun chooseLogo(
        navController: NavController,
        onLogoReady: (Uri) -> Unit,
    ) {
        // Set before navigating so the callback is already in place when the destination opens;
        // each call replaces any earlier callback.
        vm.onLogoReady = onLogoReady
        navController.navigate("RootScreen.ChooseLogo.route")
    }

    /**
     * Uses the NavController given at construction instead of one passed per call.
     */
    fun chooseLogo(
        onLogoReady: (Uri) -> Unit,
    ) {
        vm.onLogoReady = onLogoReady
        localNavController.navigate("RootScreen.ChooseLogo.route")
    }
}
