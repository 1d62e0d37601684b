package com.garlero.watermark.ui.editor

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.run.TomarkRun
import com.google.firebase.FirebaseApp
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

/**
 * The editor jobs run as a user runs them: from TomarkMainActivity, "My project", a gallery photo
 * (IMG_0001.png, 640x480 orange, from the media-store stand-in), then the editor's own controls.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class ToMarkEditorJobsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rule = createAndroidComposeRule<TomarkMainActivity>()
    private val server = ContentServer(File("stubs/content-data"))

    /** What a phone has before the activity starts: Firebase, the media store, granted media access, onboarding seen. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
                FirebaseApp.initializeApp(app)
                Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
                shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), true) }
                try {
                    base.evaluate()
                } finally {
                    System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
                    server.close()
                }
            }
        }
    }.around(rule)

    private val orange = Color.rgb(0xE0, 0x7A, 0x2F)

    private fun screen(): Bitmap {
        val view = rule.activity.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    private fun near(pixel: Int, color: Int, tolerance: Int = 40) =
        Math.abs(Color.red(pixel) - Color.red(color)) <= tolerance &&
            Math.abs(Color.green(pixel) - Color.green(color)) <= tolerance &&
            Math.abs(Color.blue(pixel) - Color.blue(color)) <= tolerance

    private fun isWhite(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200

    /** Main screen → "My project" → the gallery's IMG_0001.png (the oldest item, last in the grid). */
    private fun openEditorOnPhoto() {
        TomarkRun.settle(2000)
        rule.onNodeWithText("My project").performClick()
        TomarkRun.settle(2000)
        val items = rule.onAllNodes(hasContentDescription("data"))
        items[3].performClick()
        // The pick reaches the nav host through the composition's coroutines, which run on the compose
        // rule's clock (waitForIdle), not on the main looper's; then the preview loads the photo.
        repeat(100) {
            rule.waitForIdle()
            TomarkRun.settle(100)
            val shot = screen()
            if (near(shot.getPixel(shot.width / 8, shot.height * 4 / 10), orange)) return
        }
    }

    private fun whitePixels(bitmap: Bitmap, x: Int, ys: IntRange) = ys.count { y -> isWhite(bitmap.getPixel(x, y)) }



    /** The top bar's arrow walks Templates → Watermark → Settings → Add; there it renders. */
    private fun export(): File {
        rule.onNodeWithText("Add").performClick()
        TomarkRun.settle(500)
        val density = rule.activity.resources.displayMetrics.density
        rule.onRoot().performTouchInput { click(Offset(width - 36 * density, 32 * density)) }
        TomarkRun.settle(4000)
        return File(app.filesDir, "result.jpg")
    }

    @Test
    fun j3_editorOpensOnThePhotoWithTemplateOne() {
        openEditorOnPhoto()
        rule.onNodeWithText("C1").assertExists()
        rule.onNodeWithText("Templates").assertExists()
        val shot = screen()
        TomarkRun.screenshot(rule.activity.window.decorView, File("target/run/editor-j3.png"))
        // The photo fills the preview (a 4:3 box in the middle of the screen) under the watermark.
        val pixel = shot.getPixel(shot.width / 8, shot.height * 4 / 10)
        assertTrue("${shot.width}x${shot.height} ${Integer.toHexString(pixel)}", near(pixel, orange))
        // Template 1's crossing lines run through the preview.
        val whiteInPreview = (shot.height / 4 until shot.height * 6 / 10).count { y -> isWhite(shot.getPixel(shot.width / 4, y)) }
        assertTrue(whiteInPreview > 0)
    }

    @Test
    fun j37_exportWritesTheStageOverThePhotoToResultJpg() {
        openEditorOnPhoto()
        val result = export()
        TomarkRun.screenshot(rule.activity.window.decorView, File("target/run/editor-j37.png"))
        assertTrue(result.isFile)
        val bitmap = BitmapFactory.decodeFile(result.absolutePath)
        // The stage has the photo's 4:3 shape at the stage width (640x480 → 1080x810).
        assertEquals(1080, bitmap.width)
        assertEquals(810, bitmap.height)
        File("target/run/result-j37.jpg").also { it.parentFile?.mkdirs() }.writeBytes(result.readBytes())
        // Photo pixels where no watermark is, the watermark's white where template 1 draws it.
        assertTrue(near(bitmap.getPixel(20, bitmap.height / 2), orange))
        val white = (0 until bitmap.height).count { y -> isWhite(bitmap.getPixel(bitmap.width / 4, y)) }
        assertTrue(white > 0)
        // Template 1 draws no line straight up from the logo.
        assertEquals(0, whitePixels(bitmap, bitmap.width / 2, 0 until bitmap.height / 4))
        // The result screen shows with its download button.
        rule.onNodeWithText("Download").assertExists()
    }

    @Test
    fun j16_anotherTemplateLaysTheWatermarkOutAgain() {
        openEditorOnPhoto()
        // The template card is above its name.
        val name = rule.onNodeWithText("C2").fetchSemanticsNode().boundsInRoot
        rule.onRoot().performTouchInput { click(Offset(name.center.x, name.top - 60f)) }
        TomarkRun.settle(1000)
        TomarkRun.screenshot(rule.activity.window.decorView, File("target/run/editor-j16.png"))
        val bitmap = BitmapFactory.decodeFile(export().absolutePath)
        File("target/run/result-j16.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Template 2's cross: a vertical line through the middle, where template 1 has none.
        assertTrue(whitePixels(bitmap, bitmap.width / 2, 0 until bitmap.height / 4) > bitmap.height / 8)
        assertTrue(near(bitmap.getPixel(bitmap.width / 2 - 40, bitmap.height / 8), orange))
    }
}
