package com.garlero.watermark.ui.result

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.caltalia.sdk.Caltalia
import com.garlero.apphudbuy.GoToBuyNow
import com.garlero.watermark.ui.buy.buyNowNavigation
import com.garlero.watermark.ui.buy.navigateBuyNowPremium
import com.garlero.watermark.ui.navigation.TomarkResultDestination
import com.garlero.watermark.ui.theme.TomarkTheme
import com.ixnerex.commonandroid.utils.localActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.run.TomarkRun
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * J38: on the result screen, "Download" puts the result into the gallery for the free uses remote
 * config allows (free_first_feature_use: 1); the next download opens the paywall instead. A user
 * who paid (the billing stand-in set so by the test) downloads without the gate.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class ResultDownloadGateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rule = createAndroidComposeRule<TomarkMainActivity>()
    private val server = ContentServer(File("stubs/content-data"))

    /** What a phone has before the activity starts: its providers and media store, onboarding seen. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                // A paid user's test sets the billing stand-in to paid before the app reads it.
                Caltalia.paidForTests = description.methodName.startsWith("paid")
                System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
                TomarkRun.installManifestProviders()
                Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
                runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), true) }
                try {
                    base.evaluate()
                } finally {
                    Caltalia.paidForTests = false
                    System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
                    server.close()
                }
            }
        }
    }.around(rule)

    private fun settle(millis: Long = 2000) = repeat((millis / 100).toInt()) {
        TomarkRun.settle(100)
        rule.mainClock.advanceTimeBy(100)
    }

    private fun texts() = TomarkRun.textsOnScreen(rule.activity.window.decorView)

    private fun galleryCopies() = File(app.cacheDir, "media-store/Pictures").listFiles().orEmpty().toList()

    /**
     * The editor's export (J37) cannot reach the result screen on this branch yet, so the test
     * opens the app's result destination itself, as the nav host does after an export: with the
     * app's paywall route and the same GoToBuyNow, on a result file made here.
     */
    private fun openResultScreen(result: File) {
        val activity = rule.activity
        settle()
        activity.setContent {
            TomarkTheme {
                val nav = rememberNavController()
                CompositionLocalProvider(
                    localActivity provides activity,
                    GoToBuyNow provides { nav.navigate(navigateBuyNowPremium()) },
                ) {
                    NavHost(nav, startDestination = TomarkResultDestination(result.absolutePath, true, false)) {
                        resultScreen(nav)
                        buyNowNavigation(nav)
                    }
                }
            }
        }
        settle()
    }

    @Test
    fun freeDownloadThenPaywall() {
        val result = File(app.filesDir, "result.jpg")
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0xE0, 0x7A, 0x2F)) }
        result.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        openResultScreen(result)

        rule.onNodeWithText("Download").performClick()
        settle(500)
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast())
        val copy = galleryCopies().single()
        assertTrue(copy.readBytes().contentEquals(result.readBytes()))

        // The free use is spent: the second download opens the paywall and saves nothing.
        rule.onNodeWithText("Download").performClick()
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Weekly", "Monthly", "Yearly")))
        assertEquals(1, galleryCopies().size)
        // Leaving the paywall unpaid goes back to the result screen; still nothing more is saved.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(texts().toString(), "Download" in texts() && "Weekly" !in texts())
        assertEquals(1, galleryCopies().size)
    }

    @Test
    fun paidUserDownloadsWithoutTheGate() {
        val result = File(app.filesDir, "result.jpg")
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        result.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        openResultScreen(result)
        repeat(2) {
            rule.onNodeWithText("Download").performClick()
            settle(500)
        }
        assertEquals(2, galleryCopies().size)
        assertTrue("Weekly" !in texts())
    }
}
