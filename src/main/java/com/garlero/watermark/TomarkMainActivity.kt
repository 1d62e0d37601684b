package com.garlero.watermark

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.SamerObeid.dialog.samer
import com.garlero.apphudbuy.billingVm
import com.garlero.watermark.ui.theme.TomarkTheme
import com.ixnerex.commonandroid.utils.localActivity
import com.ixnerex.commonandroid.utils.enableAppEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TomarkMainActivity : Hilt_TomarkMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        samer.sD(this)
        // Install splash screen before super.onCreate()
        installSplashScreen()

        super.onCreate(savedInstanceState)
        enableAppEdgeToEdge()

        setContent {
            HandleScreenRecordingPermission()
            TomarkTheme {
                // Lets composables inside the main screen read this activity through
                // LocalActivity.
                // The content is the checked-in chain: Surface, HandleConsent, Surface, TomarkComposeApp.
                CompositionLocalProvider(
                    localActivity provides this,
                    content = `ComposableSingletons$TomarkMainActivityKt`.INSTANCE.`getLambda$_636743181$tomark`() as @Composable () -> Unit,
                )
            }
        }
    }

    @Composable
    private fun HandleScreenRecordingPermission() {
        val billingVm = billingVm()
        // Keyed on Unit, so this runs once while the composable stays in composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // Screenshots and screen recording stay blocked until the user is premium
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            // The flag is only ever cleared here. A later false emission does not set it again for
            // this window.
            billingVm.userPremium.collect { isPremium ->
                if (isPremium) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

}

/** The full-size background Surface of the checked-in content lambdas. */
@Composable
fun BackgroundSurface(content: @Composable () -> Unit) =
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background, content = content)
