/*
 * Launches TomarkMainActivity under Robolectric against a content server shared by the whole
 * class. It follows the first-run onboarding into the paywall and then the main screen, and checks
 * the main screen's tabs, its FLAG_SECURE window flag and the premium crown. start and stop set
 * the server and its system property once for the class and remove them afterwards, so both tests
 * use the same server. Each test seeds the onboarding state before launch, because the activity
 * reads it when it starts. Screens are read and driven through TomarkRun's text and click helpers.
 */
package com.garlero.watermark

import android.view.WindowManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.rolly.onboarding.OnboardingVm
import com.garlero.watermark.run.TomarkRun
import com.garlero.watermark.run.TomarkRun.Companion.click
import com.garlero.watermark.run.TomarkRun.Companion.settle
import com.garlero.watermark.run.TomarkRun.Companion.textsOnScreen
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J1 (launch: main screen, FLAG_SECURE until premium, crown to the paywall) and J2 (first-run onboarding). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AppStartTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ContentServer(File("stubs/content-data"))
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
            server.close()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<TomarkApp>()

    /**
     * A new OnboardingVm is created on each call, so the value comes from what was stored, not
     * from an earlier instance.
     */
    private fun onboardingStillToShow() = runBlocking { OnboardingVm(app).shouldShowOnboarding.first() }

    /**
     * setup() takes the activity to resumed and settle() lets the first screen compose. The
     * controller is returned so a test can finish the activity later.
     */
    private fun launch() = Robolectric.buildActivity(TomarkMainActivity::class.java).setup().also { settle() }

    @Test
    fun j2_firstStartShowsTheOnboardingThenThePaywall_andStoresTheFlag() {
        TomarkRun.installManifestProviders()
        runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), false) } // a fresh install
        val first = launch()
        // assertEquals on the whole list: the first page must show exactly these two texts and
        // nothing else.
        assertEquals(listOf("Protect your photos and videos with a watermark", "Continue"), textsOnScreen())
        click("Continue")
        assertTrue("Make your own watermark from text, icons and your logo" in textsOnScreen())
        click("Continue")
        assertTrue("Choose a layout and save in one tap" in textsOnScreen())
        // The flag is still pending on the third page; only the last Continue clears it.
        assertTrue(onboardingStillToShow())
        click("Continue")
        // Done: not premium and show_buynow_after_onboarding on, so the paywall follows.
        assertTrue("Start free trial" in textsOnScreen())
        assertFalse(onboardingStillToShow())
        // Leaving the paywall lands on the main screen, which starts a project: the media chooser.
        first.get().onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue("Select media" in textsOnScreen())
        // The first activity is driven to destroyed before the second launch, so the next start
        // relies only on the stored flag.
        first.pause().stop().destroy()

        // A second start goes straight to the main screen.
        launch()
        val texts = textsOnScreen()
        assertTrue("My project" in texts)
        assertFalse("Continue" in texts)
    }

    @Test
    fun j1_launchShowsTheMainScreenWithItsTabs_underFlagSecure_andTheCrownOpensThePaywall() {
        TomarkRun.installManifestProviders()
        // Marks onboarding done through the view model, and settles so the flag is written before
        // launch reads it.
        OnboardingVm(app).onBoardingCompleted() // the first run's onboarding is behind (J2)
        settle(500)
        val activity = launch().get()
        val texts = textsOnScreen()
        assertTrue(texts.containsAll(listOf("Projects", "Templates", "My watermarks", "My project", "No projects yet")))
        // FLAG_SECURE is one bit of the window's flags, so a non-zero AND means it is set.
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        click("Templates")
        // The list is the assertion message, so a failure shows everything that was on screen.
        textsOnScreen().let { assertTrue(it.toString(), it.containsAll(listOf("C1", "C2", "S1", "S2"))) }
        // The stand-in billing answers unpaid: the crown shows, FLAG_SECURE stays, the crown opens the paywall.
        click("[icon premium]")
        assertTrue("Start free trial" in textsOnScreen())
        // Checked again after the paywall opens, on the same activity window.
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
