package com.garlero.watermark.ui.result

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.caltalia.sdk.Caltalia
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * J38, from the app's start through a photo, the editor and its export: on the result screen,
 * "Download" puts the result into the gallery for the free uses remote config allows
 * (free_first_feature_use: 1); the next download opens the paywall instead. A user who paid (the
 * billing stand-in set so by the test) downloads without the gate.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class ResultDownloadGateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rule = createAndroidComposeRule<TomarkMainActivity>()
    private val server = ContentServer(File("stubs/content-data"))

    /** What a phone has before the activity starts: its providers, media store and access, onboarding seen. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                // A paid user's test sets the billing stand-in to paid before the app reads it.
                Caltalia.paidForTests = description.methodName.startsWith("paid")
                System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
                TomarkRun.installManifestProviders()
                Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
                shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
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

    private fun isOrange(pixel: Int) = Color.red(pixel) > 180 && Color.green(pixel) in 90..160 && Color.blue(pixel) < 90

    /**
     * Main screen → "My project" → the gallery's IMG_0001.png (orange) → the editor; once the photo
     * shows, export (the top bar's arrow on the Add tab) → the result screen. Returns the result file.
     */
    private fun exportToTheResultScreen(): File {
        settle()
        rule.onNodeWithText("My project").performClick()
        settle()
        rule.onAllNodes(hasContentDescription("data"))[3].performClick()
        val view = rule.activity.window.decorView
        for (i in 0 until 100) {
            Thread.sleep(200)
            settle(300)
            val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            if (isOrange(shot.getPixel(shot.width / 8, shot.height * 4 / 10))) break
        }
        rule.onNodeWithText("Add").performClick()
        settle(500)
        val density = rule.activity.resources.displayMetrics.density
        rule.onRoot().performTouchInput { click(Offset(width - 36 * density, 32 * density)) }
        settle(4000)
        assertTrue(texts().toString(), "Download" in texts())
        return File(app.filesDir, "result.jpg")
    }

    @Test
    fun freeDownloadThenPaywall() {
        val result = exportToTheResultScreen()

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
        exportToTheResultScreen()
        repeat(2) {
            rule.onNodeWithText("Download").performClick()
            settle(500)
        }
        assertEquals(2, galleryCopies().size)
        assertTrue("Weekly" !in texts())
    }
}
