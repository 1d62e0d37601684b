package com.garlero.choosemedia

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The media chooser's jobs from the app's start: a project starts on a gallery photo or a Pexels
 * video (J15), the editor's Replace swaps that photo (J22) and Add → Media puts a web photo on the
 * stage (J31) from the Unsplash, Pexels and Collections tabs.
 * The gallery is the media store stand-in (stubs/media-data), the web tabs the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaChooserJobsTest {

    @get:Rule
    val phone = FromStart()

    companion object {
        /** The colour in the middle of an image file. */
        fun colourOf(file: File): Int = BitmapFactory.decodeFile(file.path).let { it.getPixel(it.width / 2, it.height / 2) }

        fun near(pixel: Int, colour: Int, tolerance: Int = 12) =
            Math.abs(Color.red(pixel) - Color.red(colour)) <= tolerance &&
                Math.abs(Color.green(pixel) - Color.green(colour)) <= tolerance &&
                Math.abs(Color.blue(pixel) - Color.blue(colour)) <= tolerance

        /** "My project", the media permission allowed, then the gallery's IMG_0002.png. */
        fun FromStart.openProjectOnGalleryItem() {
            val index = 2
            click("My project")
            answerPermissions(allow = true)
            click("[data]", index)
            await("the editor") { "C1".takeIf { it in texts() } }
            val photo = colourOf(File("stubs/media-data/Camera/IMG_0002.png"))
            await("the photo") { previewColour().takeIf { near(it, photo) } }
        }

        /** The colour of the base media in the preview, beside the watermark's lines. */
        fun FromStart.previewColour(): Int {
            val preview = bounds("[image preview]")
            return screen().getPixel(preview.left + 12, preview.centerY())
        }
    }

    private val img1 = File("stubs/media-data/Camera/IMG_0001.png") // 640x480
    private val img2 = File("stubs/media-data/Camera/IMG_0002.png") // 480x640

    @Test
    fun j15_aProjectStartsOnTheChosenGalleryPhotoOnceAccessIsAllowed() {
        phone.start().click("My project")
        // The user first denies access: the gallery tab explains and offers the settings page.
        phone.answerPermissions(allow = false)
        assertTrue(phone.texts().containsAll(listOf("Gallery", "Pexels video", "Access to photos")))
        assertTrue(phone.nodes("[data]").isEmpty())
        phone.click("Open app settings")
        phone.allowInSettings(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Now the gallery lists the media store's five items (four pictures and a clip), newest first.
        phone.await("the gallery") { phone.nodes("[data]").takeIf { it.size == 5 } }
        phone.click("[data]", 2)
        phone.await("the editor") { "C1".takeIf { it in phone.texts() } }
        phone.await("the photo") { phone.previewColour().takeIf { near(it, colourOf(img2)) } }
        phone.shot("j15-editor")
        // The preview has the photo's portrait shape.
        val preview = phone.bounds("[image preview]")
        assertEquals(640f / 480f, preview.height().toFloat() / preview.width(), 0.03f)
    }

    @Test
    fun j15_aProjectStartsOnADownloadedPexelsVideo() {
        phone.start().click("My project")
        phone.answerPermissions(allow = true)
        assertEquals(listOf("Gallery", "Pexels video"), phone.texts().filter { it in listOf("Gallery", "Pexels", "Pexels video", "Unsplash", "Collections", "Colors") })
        phone.click("Pexels video")
        phone.click("[photo]", 1)
        phone.await("the editor") { "C1".takeIf { it in phone.texts() } }
        val files = phone.app.filesDir.listFiles { f -> f.name.startsWith("media_vid_") }.orEmpty()
        assertArrayEquals(File("stubs/content-data/files/pexels/video_2.mp4").readBytes(), files.single().readBytes())
        phone.settle(1000)
        phone.shot("j15-pexels-video")
    }

    @Test
    fun j22_replaceSwapsTheBaseMediaAndItsShape() {
        phone.start().openProjectOnGalleryItem()
        phone.click("Settings")
        phone.click("Additional")
        phone.click("[Replace]")
        // Closing the chooser keeps the photo.
        phone.click("[close Btn]")
        phone.await("the editor") { "Additional".takeIf { it in phone.texts() } }
        assertTrue(near(phone.previewColour(), colourOf(img2)))
        phone.click("Additional")
        phone.click("[Replace]")
        phone.click("[data]", 3)
        phone.await("the new photo") { phone.previewColour().takeIf { near(it, colourOf(img1)) } }
        phone.shot("j22-replaced")
        val preview = phone.bounds("[image preview]")
        assertEquals(480f / 640f, preview.height().toFloat() / preview.width(), 0.03f)
    }

    @Test
    fun j31_webPhotosOfEachTabAreDownloadedAndPutOnTheStage() {
        phone.start().openProjectOnGalleryItem()
        phone.click("Add")
        phone.click("[Media]")
        assertEquals(listOf("Gallery", "Pexels", "Unsplash"), phone.texts().filter { it in listOf("Gallery", "Pexels", "Unsplash", "Collections") }.take(3))
        phone.click("Unsplash")
        phone.click("[photo]", 1)
        // The chosen photo is downloaded to the app's files, then added and selected on the stage.
        phone.await("the element's panel") { "Crop".takeIf { it in phone.texts() } }
        val files = phone.app.filesDir.listFiles { f -> f.name.startsWith("media_img_") }.orEmpty()
        assertEquals(1, files.size)
        val preview = phone.bounds("[image preview]")
        phone.await("the photo on the stage") {
            phone.screen().getPixel(preview.centerX(), preview.centerY() + 60).takeIf { near(it, colourOf(files.single())) }
        }
        phone.shot("j31-added")
        assertFalse(near(phone.previewColour(), colourOf(files.single())))

        // A Pexels photo, then an image of a premium collection (marked, and free to pick as the chooser sets it).
        for (tab in listOf("Pexels", "Collections")) {
            phone.click("[Apply]")
            phone.click("Add")
            phone.click("[Media]")
            phone.click(tab)
            if (tab == "Collections") {
                phone.await("the collections") { phone.nodes("[btn premium]").takeIf { it.size == 2 } }
                assertTrue(phone.texts().containsAll(listOf("Gradients", "Nature", "Minimal")))
            }
            phone.click(if (tab == "Pexels") "[photo]" else "[mediaUrl]", if (tab == "Pexels") 2 else 4)
            phone.await("the element's panel") { "Crop".takeIf { it in phone.texts() } }
        }
        val added = phone.app.filesDir.listFiles { f -> f.name.startsWith("media_img_") }.orEmpty().map { it.readBytes().toList() }
        assertEquals(3, added.size)
        assertTrue(File("stubs/content-data/files/pexels/photo_3.png").readBytes().toList() in added)
        assertTrue(File("stubs/content-data/files/backgrounds/bg_5.png").readBytes().toList() in added)
        phone.shot("j15-web-tabs")
    }
}
