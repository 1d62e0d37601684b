package com.garlero.imagecrop

import android.app.Application
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J34: the crop screen returns the image matrix and the frame the element is cut to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImageScreenTest {

    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        base
    }.around(rule)

    private class Result(val matrix: Matrix, val viewPort: RectF, val crop: RectF)

    private fun near(a: Float, b: Float, tolerance: Float) = assertTrue("$a != $b", abs(a - b) <= tolerance)

    @Test
    fun cropReturnsTheFrameAndTheImageUnderIt() {
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val results = mutableListOf<Result>()
        rule.setContent {
            MaterialTheme {
                CropImageScreen(bitmap, RectF(0f, 0f, 400f, 200f), Matrix(), backClick = {}) { m, viewPort, crop ->
                    results += Result(Matrix(m), RectF(viewPort), RectF(crop))
                }
            }
        }
        rule.waitForIdle()
        val tick = { rule.onAllNodesWithContentDescription("top button")[1].performClick(); rule.waitForIdle() }

        // At first the frame has the element's ratio and the whole element fills it.
        tick()
        val first = results.single()
        near(first.crop.width() / first.crop.height(), 2f, 0.02f)
        assertTrue(first.viewPort.contains(first.crop))
        val shown = RectF(0f, 0f, 400f, 200f).also { first.matrix.mapRect(it) }
        near(shown.left, first.crop.left, 2f)
        near(shown.right, first.crop.right, 2f)

        // A square ratio: the frame becomes square and the image still covers it.
        rule.onNodeWithText("1:1").performClick()
        rule.waitForIdle()
        tick()
        val square = results.last()
        near(square.crop.width(), square.crop.height(), 2f)
        val covered = RectF(0f, 0f, 400f, 200f).also { square.matrix.mapRect(it) }
        assertTrue("$covered covers ${square.crop}", covered.left <= square.crop.left + 1 && covered.top <= square.crop.top + 1 &&
            covered.right >= square.crop.right - 1 && covered.bottom >= square.crop.bottom - 1)
        assertEquals(2, results.size)
    }
}
