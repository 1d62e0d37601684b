package com.garlero.chooselogo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J32: a picked image is cut to the chosen shape with its opacity and saved as logo__<uuid>.png. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoClipTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun <T> await(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        return read()!!
    }

    @Test
    fun circleLogoWithHalfOpacityIsSavedAndListed() {
        val vm = LogoChooseVM(app)
        vm.image.value = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        vm.clip(200, 200, Matrix(), LogoChooseVM.Shape.CIRCLE, 50f, MutableLiveData())
        val file = File(await { vm.logoGenerated.value })
        assertTrue(file.name, Regex("logo__[0-9a-f-]{36}\\.png").matches(file.name))

        val logo = BitmapFactory.decodeFile(file.path)
        assertEquals(0, Color.alpha(logo.getPixel(2, 2)))
        val centre = logo.getPixel(100, 100)
        assertTrue("alpha ${Color.alpha(centre)}", Color.alpha(centre) in 120..135)
        assertEquals(255, Color.blue(centre))

        vm.fetchAllLogos()
        assertEquals(listOf(file.absolutePath), await { vm.logos.value }.map { it.path })
    }
}
