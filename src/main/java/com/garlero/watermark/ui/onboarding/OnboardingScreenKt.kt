/*
 * Registers the onboarding destination in a navigation graph. On entry it clears the onboarding
 * result stored on the previous back stack entry, sends back presses to onBack, and shows the
 * shared onboarding screen with the fixed video pages and theme colors.
 */
package com.garlero.watermark.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.garlero.rolly.onboarding.OnboardingScreen
import com.ixnerex.onboarding.resetOnboardingResult

fun NavGraphBuilder.onboarding(
    onOnboardingDone: () -> Unit = {},
    onBack: () -> Unit = {},
    navController: NavHostController
) {
    composable<OnboardingScreen> {
        // Keyed on Unit, so the reset runs once each time the destination enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            // Сброс OnboardingResult при входе на экран
            navController.previousBackStackEntry?.let {
                it.resetOnboardingResult()
            }
        }

        // The handler always consumes back presses, so with the default empty onBack, back does
        // nothing here.
        BackHandler {
            onBack()
        }

        OnboardingScreen(
            onboardingPages = OnboardingParams.onboardingPages,
            onOnboardingDone = onOnboardingDone,
            videoBackgroundColor = MaterialTheme.colorScheme.background,
            inactivePagerIndicatorColor = MaterialTheme.colorScheme.surface,
        )
    }
}
