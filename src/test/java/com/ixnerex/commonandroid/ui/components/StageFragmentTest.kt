/*
 * Hosts StageFragment in a ComponentActivity through a compose rule and checks both its drawing
 * and its touch routing against a Stage built in code. The first test shows an editable stage at a
 * fixed pixel size and checks that pixels, taps and drags all map to viewport coordinates by the
 * same scale. The second shows an auto-scaled preview with padding and checks that it fits and
 * that a tap leaves the stage's target unset. The rule chain registers the host activity before
 * the compose rule starts it.
 */
package com.ixnerex.commonandroid.ui.components

import android.app.Application
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import android.graphics.Color
import android.graphics.RectF
import android.view.Gravity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.shape.ShapeStageElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StageFragmentTest {

    /**
     * This rule carries no annotation, so it runs only inside chain, after the activity has been
     * registered.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    /** The plain host activity is no part of the app's manifest: it is registered first. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        // addActivityIfNotPresent does nothing if an entry for this component already exists.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // The statement is returned unchanged. The registration happens while the rules are
        // applied, which is before any statement runs and so before the compose rule launches its
        // activity.
        base
    }.around(rule)

    /** A 1000x500 stage with a blue circle of 100 (viewport units) at its centre. */
    private fun stage(): Pair<Stage, ShapeStageElement> {
        // The shape is created at 0,0; the CENTER gravity below then places it in the middle of
        // the stage.
        val shape = ShapeStageElement(0f, 0f, CIRCLE).apply { color = ElementColorModel(Color.BLUE) }
        val stage = Stage().apply {
            // This is 1000 x 500 viewport units; drawn at 200 x 100 px, the scale is 200 / 1000 =
            // 0.2 on both axes.
            resolution = Resolution(1000, 500)
            // CENTER gravity puts the circle's centre at viewport (500, 250), which is drawn at
            // pixel (100, 50).
            addElement(shape, LayoutParams(Gravity.CENTER), showHelper = false)
        }
        return stage to shape
    }

    @Test
    fun showsTheStageScaledToTheLayoutAndRoutesTouchInViewportCoordinates() {
        val (stage, shape) = stage()
        val clicked = ArrayList<StageElement>()
        rule.setContent {
            // 200 x 100 px: the viewport is drawn at scale 0.2.
            val size = with(LocalDensity.current) { Modifier.size(200.toDp(), 100.toDp()) }
            StageFragment(size.testTag("fragment"), stage = stage, editable = true, onElementClicked = { clicked += it })
        }
        val image = rule.onNodeWithTag("fragment").captureToImage().asAndroidBitmap()
        // Pixel (100, 50) is the circle's drawn centre, and the circle has a radius of 50 units x
        // 0.2 = 10 px.
        assertEquals(Color.BLUE, image.getPixel(100, 50))
        // Pixel (10, 10) maps to viewport (50, 50), far outside the circle.
        assertNotEquals(Color.BLUE, image.getPixel(10, 10))

        // A tap outside the circle selects nothing; on it, selects the circle and reports it.
        rule.onNodeWithTag("fragment").performTouchInput { click(Offset(10f, 10f)) }
        // A tap on empty stage leaves target null.
        assertNull(stage.target)
        rule.onNodeWithTag("fragment").performTouchInput { click(Offset(100f, 50f)) }
        assertSame(shape, stage.target)
        // onElementClicked was called exactly once, with the circle.
        assertEquals(listOf<StageElement>(shape), clicked)

        // A drag of 40 layout px moves the circle by 200 viewport units.
        val before = RectF().also { shape.getBoundsTransformed(it) }
        rule.onNodeWithTag("fragment").performTouchInput {
            // Two moves of 20 px each give 40 px, and 40 / 0.2 = 200 viewport units to the right.
            down(Offset(100f, 50f)); moveBy(Offset(20f, 0f)); moveBy(Offset(20f, 0f)); up()
        }
        // Lets the drag and the redraw finish before the bounds and pixels are read.
        rule.waitForIdle()
        val after = RectF().also { shape.getBoundsTransformed(it) }
        assertEquals(before.centerX() + 200f, after.centerX(), 1f)
        val moved = rule.onNodeWithTag("fragment").captureToImage().asAndroidBitmap()
        // The circle's drawn centre has moved from x = 100 to x = 140 px.
        assertEquals(Color.BLUE, moved.getPixel(140, 50))
    }

    @Test
    fun aPreviewFitsTheStageWithPaddingAndLetsTouchPass() {
        val (stage, _) = stage()
        rule.setContent {
            val size = with(LocalDensity.current) { Modifier.size(100.toDp(), 100.toDp()) }
            // With 0.1 padding the stage fits an 80 px width at a scale of 80 / 1000 = 0.08. That
            // scale gives the 40 px height and the 8 px circle described below.
            StageFragment(size.testTag("fragment"), stage = stage, autoScale = true, paddingFraction = 0.1f, scaleFactor = 0.5f)
        }
        // Fitted: 80 px wide, 40 high, centred; the circle is 8 px across around the centre.
        val image = rule.onNodeWithTag("fragment").captureToImage().asAndroidBitmap()
        assertEquals(Color.BLUE, image.getPixel(50, 50))
        // Pixel (50, 20) lies above the 40 px band centred at y = 50, which runs from 30 to 70.
        assertNotEquals(Color.BLUE, image.getPixel(50, 20))
        rule.onNodeWithTag("fragment").performTouchInput { click(Offset(50f, 50f)) }
        // Without the editable flag, a tap right on the circle selects nothing.
        assertNull(stage.target)
    }

    private companion object {
        /**
         * Path data for the shape element that the tests use as the circle.
         */
        const val CIRCLE = "M50 0A50 50 0 1 1 50 100A50 50 0 1 1 50 0Z"
    }
}
