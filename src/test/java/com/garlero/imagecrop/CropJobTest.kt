package com.garlero.imagecrop

import com.garlero.choosemedia.FromStart
import com.garlero.choosemedia.MediaChooserJobsTest.Companion.near
import com.garlero.choosemedia.MediaChooserJobsTest.Companion.colourOf
import com.garlero.choosemedia.MediaChooserJobsTest.Companion.openProjectOnGalleryItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** J34 from TomarkMainActivity: a photo on the stage is cropped to 1:1 and shows the square part. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class CropJobTest {

    @get:Rule
    val phone = FromStart()

    private val orange = colourOf(File("stubs/media-data/Camera/IMG_0001.png")) // 640x480

    /** How wide and how tall the orange element is on screen, through its middle. */
    private fun extent(): Pair<Int, Int> {
        val preview = phone.bounds("[image preview]")
        val screen = phone.screen()
        val across = (preview.left until preview.right).count { near(screen.getPixel(it, preview.centerY() + 30), orange) }
        val down = (preview.top until preview.bottom).count { near(screen.getPixel(preview.centerX() + 30, it), orange) }
        return across to down
    }

    @Test
    fun j34_cropToSquareShowsTheSquarePartOfThePhoto() {
        phone.start().openProjectOnGalleryItem()
        phone.click("Add")
        phone.click("[Media]")
        phone.click("[data]", 2)
        val (w, h) = phone.await("the photo on the stage") { extent().takeIf { it.first > 0 } }
        assertEquals(640f / 480f, w.toFloat() / h, 0.05f)
        phone.click("[Crop]")
        phone.click("1:1")
        phone.settle(2000) // the frame turns square, then the photo grows to cover it
        phone.click("[top button]", 1)
        // The element turns square and the photo covers it (no empty bands beside the part kept).
        phone.await("the cropped photo") { extent().takeIf { (a, b) -> a > 0 && Math.abs(a - b) <= 3 } }
        phone.shot("j34-cropped")
    }
}
