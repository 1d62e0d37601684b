package com.garlero.watermark

import android.app.Application
import android.view.WindowManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import com.caltalia.sdk.Caltalia
import com.garlero.apphudbuy.ConsentVM
import com.garlero.watermark.run.TomarkRun
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.ixnerex.commonandroid.utils.save
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J1's consent and premium side: the app starts, consent is asked through ConsentVM (the UMP
 * stand-in: not required, no form), the main screen shows; for a premium user the window drops
 * FLAG_SECURE and the crown is gone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class LaunchConsentSecureTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun onboardingSeen() {
        TomarkRun.installManifestProviders()
        runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), true) }
    }

    @After
    fun unpaid() {
        Caltalia.paidForTests = false
    }

    private fun launch(): TomarkMainActivity =
        Robolectric.buildActivity(TomarkMainActivity::class.java).setup().get().also { TomarkRun.settle() }

    private fun TomarkMainActivity.isSecure() =
        window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Test
    fun paidUserStartsThroughConsentToTheMainScreen_windowNotSecure_noCrown() {
        // A user who paid: the billing stand-in says so (test-only); free users' FLAG_SECURE and
        // crown are in AppStartTest.
        Caltalia.paidForTests = true
        val activity = launch()
        // HandleConsent's ConsentVM asked UMP for an update; the stand-in answered that consent is
        // not required, so no form was loaded or shown.
        assertTrue(activity.viewModelStore.keys().any { it.endsWith(ConsentVM::class.java.canonicalName!!) })
        assertEquals(
            ConsentInformation.ConsentStatus.NOT_REQUIRED,
            UserMessagingPlatform.getConsentInformation(app).consentStatus,
        )
        assertFalse(ViewModelProvider(activity)[ConsentVM::class.java].needShowConsentDialog.value)
        val texts = TomarkRun.textsOnScreen(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Projects", "Templates", "My watermarks", "My project")))
        assertFalse(texts.toString(), "[icon premium]" in texts)
        assertFalse(activity.isSecure())
    }
}
