package com.garlero.apphudbuy

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.remoteconfig.GarleroRemoteConfig
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J38's gate: the free uses remote config allows (free_first_feature_use, 1 by default) run the
 * action; after them the paywall opens, and the action runs once the purchase went through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FreeUseGateTest {
    private class DefaultsConfig : GarleroRemoteConfig() {
        override fun defaultsFile() = com.garlero.watermark.R.xml.remote_config_defaults
        override fun minimumFetchIntervalInSeconds() = 31200L
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun freeUsesThenPaywallThenActionAfterPurchase() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A phone runs FirebaseInitProvider first; this test's plain Application does not.
        FirebaseApp.initializeApp(app)
        val usage = object : FreeFeatureUsageConfig(DefaultsConfig()) {}
        idleUntil { usage.freeNFeatureUse.value == 1 }
        assertEquals(1, usage.freeNFeatureUse.value)

        var downloads = 0
        var paywalls = 0
        val buyNowVm = BuyNowRequestPremiumContentVM()
        val handler = PremiumFeatureHandler(false, { paywalls++ }, buyNowVm, FreeDownloadVM(app, usage))

        handler.handle { downloads++ }
        idleUntil { downloads == 1 }
        assertEquals(1 to 0, downloads to paywalls)

        handler.handle { downloads++ }
        idleUntil { paywalls == 1 }
        assertEquals(1 to 1, downloads to paywalls)

        // What the paywall runs once a purchase went through.
        buyNowVm.onUserRewarded()
        assertEquals(2, downloads)

        // A premium user is never counted or sent to the paywall.
        val premium = PremiumFeatureHandler(true, { paywalls++ }, buyNowVm, FreeDownloadVM(app, usage))
        premium.handle { downloads++ }
        assertEquals(3 to 1, downloads to paywalls)
    }
}
