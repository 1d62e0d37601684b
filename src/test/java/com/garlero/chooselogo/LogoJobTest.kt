/*
 * Exercises the logo chooser end to end on the FromStart phone and checks what it writes. A
 * pre-existing logo file must make the list non-empty. A cancelled picker must leave the chooser
 * open. The saved PNG is then checked for a UUID-shaped name, a transparent corner, a centre alpha
 * matching the opacity the slider ended on, and the picked picture's colour. Finally the logo must
 * show on the stage.
 */
package com.garlero.chooselogo

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.garlero.choosemedia.FromStart
import com.garlero.choosemedia.MediaChooserJobsTest.Companion.colourOf
import com.garlero.choosemedia.MediaChooserJobsTest.Companion.near
import com.garlero.choosemedia.MediaChooserJobsTest.Companion.openProjectOnGalleryItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * J32 from TomarkMainActivity: the logo chooser lists a logo made before, takes a new picture from
 * the system picker, cuts it to a rounded rectangle at a lower opacity, saves logo__<uuid>.png
 * and puts it on the stage.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogoJobTest {

    /**
     * FromStart sets up the content server, the media store provider and the activity around each
     * test, and clears them afterwards; start() must run before any interaction.
     */
    @get:Rule
    val phone = FromStart()

    @Test
    fun j32_aPickedPictureBecomesARoundedLogoOnTheStage() {
        phone.start().openProjectOnGalleryItem()
        // A logo made in an earlier session.
        File(phone.app.filesDir, "logo_1.png").outputStream().use {
            // A 64 by 64 solid blue PNG is written before the chooser opens, so the list has an
            // entry and the empty message must not show.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        phone.click("Add")
        phone.click("[Logo]")
        // await keeps letting app time pass until Open Gallery is on screen, which marks the
        // chooser as shown.
        phone.await("the logo list") { "Open Gallery".takeIf { it in phone.texts() } }
        assertFalse(phone.texts().toString(), "No logos yet" in phone.texts())
        // The user backs out of the system picker once: the chooser stays.
        phone.click("Open Gallery")
        val cancelled = phone.nextRequest("the system picker")
        // RESULT_CANCELED with no data is the answer a picker gives when the user leaves it
        // without choosing.
        shadowOf(phone.activity).receiveResult(cancelled.intent, android.app.Activity.RESULT_CANCELED, null)
        phone.settle(500)
        assertTrue("Open Gallery" in phone.texts())
        phone.click("Open Gallery")
        val pick = phone.nextRequest("the system picker")
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.intent.action to pick.intent.type)
        phone.answer(pick, Intent().setData(Uri.parse("content://media/external/images/media/2"))) // IMG_0001.png (id 1 is the clip CLIP_0001.mp4)
        phone.await("the logo editor") { "Resize and settings".takeIf { it in phone.texts() } }
        phone.click("[desc]", 2) // rounded rectangle
        val opacity = phone.bounds("Opacity")
        // Presses 40 px above the top of the Opacity node and drags 300 px right in ten moves. The
        // test then reads whatever percent the slider ends on instead of expecting a fixed value.
        phone.drag(opacity.centerX().toFloat(), opacity.top - 40f, 300f)
        // Turns a text such as Opacity: 60% into 60. The range 1..95 keeps the logo neither
        // invisible nor nearly opaque, so the alpha check below can tell the difference.
        val percent = phone.texts().first { it.startsWith("Opacity: ") }.removePrefix("Opacity: ").removeSuffix("%").toInt()
        assertTrue("$percent", percent in 1..95)
        // Taps the last node labelled [top button], taking its index from how many there are now.
        phone.click("[top button]", phone.nodes("[top button]").size - 1)

        val logo = phone.await("the logo file") {
            // singleOrNull stays null while there are no logo__ files or several of them, so await
            // succeeds only once exactly one has been saved.
            phone.app.filesDir.listFiles { f -> f.name.startsWith("logo__") }?.singleOrNull()
        }
        // The name must be 36 lowercase hex digits and hyphens, the length of a UUID string such
        // as 123e4567-e89b-12d3-a456-426614174000.
        assertTrue(logo.name, Regex("logo__[0-9a-f-]{36}\\.png").matches(logo.name))
        val bitmap = BitmapFactory.decodeFile(logo.path)
        // Pixel (1, 1) lies outside the rounded corner, so the cut must leave it fully
        // transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)))
        val middle = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        // The expected alpha is the percent scaled to 0..255, within 4. For 60% that is 60 * 255 /
        // 100 = 153.
        assertEquals(percent * 255 / 100f, Color.alpha(middle).toFloat(), 4f)
        // Alpha is forced to 0xff before comparing, so only the RGB colour is matched against the
        // picked picture's.
        assertTrue(near(middle or (0xff shl 24), colourOf(File("stubs/media-data/Camera/IMG_0001.png"))))
        // It lands on the stage, selected, over the teal photo.
        phone.await("the logo on the stage") { "Crop".takeIf { it in phone.texts() } }
        val preview = phone.bounds("[image preview]")
        phone.await("the logo's colour") {
            // Samples 40 px below the preview's centre and waits for red above 120, which sets the
            // logo's pixels apart from the teal photo's low red.
            phone.screen().getPixel(preview.centerX(), preview.centerY() + 40).takeIf { Color.red(it) > 120 }
        }
        phone.shot("j32-logo")
    }
}
