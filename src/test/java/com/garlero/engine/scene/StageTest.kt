/*
 * Robolectric tests of Stage with native graphics, so bitmaps are actually drawn and their pixels
 * can be checked. fullStage builds a 1080 x 1350 stage holding five elements in a fixed order that
 * the tests index by position. The tests cover JSON save and restore, layout-param placement,
 * selection and layer order, per-element bitmaps, touch gestures and whole-stage rendering.
 * ShadowLooper idling lets posted main-looper work run before the checks that depend on it.
 */
package com.garlero.engine.scene

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.composition.AutoSizeCompositionElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.stageSerializeJson
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.parser.CollagePack
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.collage.provider.EditorLayoutStyle
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.sticker.StickerMaskEditor
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.watermark.StageWaterMark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StageTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Loads stickers from files, as the app's loaders do. */
    private val fileLoader = StickerLoader { path, failed, done ->
        BitmapFactory.decodeFile(path)?.let(done) ?: failed("no file $path")
    }

    /**
     * Resource loader handed to restoreJson: every id gives null, so no drawable bitmap comes from
     * it; only app.resources is real.
     */
    private val resources = object : ResourceDrawableLoader {
        override fun load(id: Int): Bitmap? = null
        override fun getResources() = app.resources
    }

    /**
     * One-layout pack: layout id 3 is a horizontal split of two simple cells, the first with
     * weight 2. fullStage's collage and the restore provider both use it.
     */
    private val pack = CollagePack(
        """{"name":"two","items":[{"id":3,"node":{"type":"horizontal","children":[
           {"type":"simple","id":0,"weight":2},{"type":"simple","id":1}]}}]}"""
    )

    /**
     * Provider handed to restoreJson: it lists only pack, and its style lookups give an empty list
     * or null.
     */
    private val collages = object : CollageCollectionsProvider {
        override fun getEditorLayoutStyles(): List<EditorLayoutStyle> = emptyList()
        override fun getPackList() = listOf(pack)
        override fun getLayoutInCollection(collectionId: String, nodeId: Int): EditorLayoutStyle? = null
    }

    /**
     * Writes a 60 x 40 PNG of one flat colour to the cache dir and returns it. The name depends on
     * the colour, so the same colour rewrites the same file.
     */
    private fun photoFile(color: Int): File {
        val file = File(app.cacheDir, "photo_$color.png")
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        return file
    }

    /**
     * The resulting element order is 0 shape, 1 sticker, 2 label, 3 watermark and 4 collage. The
     * watermark is added with its helper hidden, so the collage, added last, ends up as the
     * target.
     */
    private fun fullStage() = Stage().apply {
        // Set before the elements are added; the placement test measures against 1080 x 1350.
        resolution = Resolution(1080, 1350)
        // A blue circle placed at the top-start corner with 40 px margins on the left and top.
        addElement(ShapeStageElement(0f, 0f, ShapeStageElementSvg).apply { color = ElementColorModel(Color.BLUE) },
            LayoutParams(Gravity.TOP or Gravity.START, marginLeft = 40, marginTop = 40))
        addElement(StageSticker(stickerLoader = fileLoader).apply { currentStickerPath = photoFile(Color.GREEN).path },
            LayoutParams(Gravity.CENTER))
        addElement(StageLabel(text = "Hello stage").apply { fillColor = ElementColorModel(Color.RED) },
            LayoutParams(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, marginBottom = 80))
        addElement(StageWaterMark(), LayoutParams(Gravity.CENTER), showHelper = false)
        // A 400 x 300 collage using pack's layout 3, placed at the top-end corner.
        addElement(CollageElement(fileLoader, emptyList(), w = 400f, h = 300f).apply {
            fillViewPort = false
            setCollageNode(CollageLayout.COLLAGE_PACK(pack, 3))
        }, LayoutParams(Gravity.TOP or Gravity.END))
    }

    @Test
    fun savedStageRestoresEqual() {
        val stage = fullStage()
        // Runs pending main-looper work so the saved JSON reflects the finished stage.
        ShadowLooper.idleMainLooper()
        val json = stage.saveJson()
        assertTrue(json.contains("stageSchemeVersion"))

        val restored = Stage().apply { restoreJson(json, fileLoader, resources, collages) }
        ShadowLooper.idleMainLooper()

        assertEquals(Resolution(1080, 1350), restored.resolution)
        // Restore keeps the element classes and ids in the same order.
        assertEquals(stage.elements.map { it::class }, restored.elements.map { it::class })
        assertEquals(stage.elements.map { it.id }, restored.elements.map { it.id })
        // Index 2 is the label in fullStage's order.
        assertEquals("Hello stage", (restored.elements[2] as StageLabel).text)
        val a = RectF()
        val b = RectF()
        // Each restored element must have the same transformed bounds as its original, compared as
        // short strings.
        stage.elements.zip(restored.elements).forEach { (s, r) ->
            (s as BasicStageElement).getBoundsTransformed(a)
            (r as BasicStageElement).getBoundsTransformed(b)
            assertEquals(a.toShortString(), b.toShortString())
        }
        // Saving the restored stage gives exactly the same JSON, so the round trip loses nothing.
        assertEquals(json, restored.saveJson())
    }

    @Test
    fun savedWatermarkElementRestoresEqual() {
        // The watermark editor saves its elements as one composition entity.
        val composition = AutoSizeCompositionElement().apply {
            element { StageLabel(text = "Logo text") }
            element { StageSticker(stickerLoader = fileLoader).apply { currentStickerPath = photoFile(Color.YELLOW).path } }
        }
        // Encodes the composition, decodes and deserializes it, then encodes again; equal strings
        // mean the round trip is lossless.
        val json = stageSerializeJson.encodeToString(BasicStageElementJsonEntity.serializer(), composition.getJsonEntity())
        val restored = stageSerializeJson.decodeFromString(BasicStageElementJsonEntity.serializer(), json)
            .deserialize(fileLoader) as AutoSizeCompositionElement
        val again = stageSerializeJson.encodeToString(BasicStageElementJsonEntity.serializer(), restored.getJsonEntity())
        assertEquals(json, again)
        val kinds = ArrayList<String>()
        // The children come back in the order they were added: label, then sticker.
        restored.iterateElements { kinds += it::class.simpleName!! }
        assertEquals(listOf("StageLabel", "StageSticker"), kinds)
    }

    @Test
    fun layoutParamsPlaceElementsInTheViewport() {
        val stage = fullStage()
        val r = RectF()
        (stage.elements[0] as BasicStageElement).getBoundsTransformed(r)
        // The shape's 40 px top and left margins.
        assertEquals(40f, r.left, 0.5f)
        assertEquals(40f, r.top, 0.5f)
        (stage.elements[2] as BasicStageElement).getBoundsTransformed(r)
        // Bottom margin 80 on a 1350 stage gives a bottom edge at 1270.
        assertEquals(1350f - 80f, r.bottom, 0.5f)
        // Centred horizontally: 1080 / 2 = 540.
        assertEquals(540f, r.centerX(), 0.5f)
        (stage.elements[4] as BasicStageElement).getBoundsTransformed(r)
        // End gravity with no margin puts the right edge at 1080.
        assertEquals(1080f, r.right, 0.5f)
    }

    @Test
    fun selectionAndZOrder() {
        val stage = fullStage()
        val label = stage.elements[2]
        val collage = stage.elements[4]
        // The last element added with its helper shown is the target.
        assertSame(collage, stage.target)
        // Selected while the last frame still fades out, the label keeps its frame.
        stage.setTargetElement(null)
        stage.setTargetElement(label)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertSame(label, stage.frame.target)

        stage.setTargetElement(label)
        // The label starts at index 2; one step up moves it to 3.
        stage.targetLayerUp()
        assertSame(label, stage.elements[3])
        // Two steps down from 3 move it to 1.
        stage.targetLayerDown()
        stage.targetLayerDown()
        assertSame(label, stage.elements[1])
        // elementsFlow carries the same list as elements.
        assertEquals(stage.elements, stage.elementsFlow.value)

        // Removing the selected element clears the target and leaves 4 elements.
        stage.removeElement(label)
        assertNull(stage.target)
        assertEquals(4, stage.elements.size)

        // The copy goes right after its source at index 1, becomes the target and gets a new id;
        // the count goes from 4 to 5.
        stage.duplicateElement(stage.elements[0])
        assertEquals(5, stage.elements.size)
        assertTrue(stage.elements[1] is ShapeStageElement)
        assertSame(stage.elements[1], stage.target)
        assertNotEquals(stage.elements[0].id, stage.elements[1].id)
    }

    @Test
    fun aSavedElementIsWholeAndInItsColours() {
        val stage = fullStage()
        // The blue circle gets the same 20 px margin on the left and on the right.
        val circle = stage.elements[0].saveToBitmap()
        // Collects the x positions on the bitmap's middle row where blue is above 128, meaning
        // inside the circle.
        val blue = (0 until circle.width).filter { Color.blue(circle.getPixel(it, circle.height / 2)) > 128 }
        // The first and last blue columns lie 20 px from either edge, give or take 1.
        assertEquals(20f, blue.first().toFloat(), 1f)
        assertEquals(20f, (circle.width - 1 - blue.last()).toFloat(), 1f)
        // The label's red text is drawn red.
        val label = stage.elements[2].saveToBitmap()
        // Keeps only fully opaque pixels, which skips the anti-aliased edges.
        val inked = (0 until label.width).flatMap { x -> (0 until label.height).map { y -> label.getPixel(x, y) } }
            .filter { Color.alpha(it) == 255 }
        assertTrue(Color.RED in inked)
        // No opaque pixel has more blue than red.
        assertTrue(inked.none { Color.blue(it) > Color.red(it) })
    }

    @Test
    fun touchSelectsMovesAndDeselects() {
        val stage = Stage().apply { resolution = Resolution(1000, 1000) }
        val shape = ShapeStageElement(0f, 0f, ShapeStageElementSvg)
        // Added with its helper hidden, so nothing is selected yet.
        stage.addElement(shape, LayoutParams(Gravity.CENTER), showHelper = false)
        assertNull(stage.target)
        val before = RectF().also { shape.getBoundsTransformed(it) }

        // Feeds a single-pointer MotionEvent stamped with the current time straight to the stage.
        fun touch(action: Int, x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            stage.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        // A tap on the shape selects it.
        touch(MotionEvent.ACTION_DOWN, 500f, 500f)
        touch(MotionEvent.ACTION_UP, 500f, 500f)
        assertSame(shape, stage.target)
        // A drag moves it.
        touch(MotionEvent.ACTION_DOWN, 500f, 500f)
        // From 500,500 through 560,530 to 600,550, the drag adds up to 100 px across and 50 px
        // down, which the bounds must follow.
        touch(MotionEvent.ACTION_MOVE, 560f, 530f)
        touch(MotionEvent.ACTION_MOVE, 600f, 550f)
        touch(MotionEvent.ACTION_UP, 600f, 550f)
        val after = RectF().also { shape.getBoundsTransformed(it) }
        assertEquals(before.left + 100f, after.left, 0.5f)
        assertEquals(before.top + 50f, after.top, 0.5f)
        // A tap on empty space deselects.
        touch(MotionEvent.ACTION_DOWN, 20f, 20f)
        touch(MotionEvent.ACTION_UP, 20f, 20f)
        assertNull(stage.target)
    }

    @Test
    fun stageDrawsItsElements() {
        // A square shape is 300 x 300, so it covers 150..450 of a 600 x 600 stage.
        val stage = Stage().apply { resolution = Resolution(600, 600) }
        val shape = ShapeStageElement(0f, 0f, "M0 0H100V100H0Z").apply { color = ElementColorModel(Color.BLUE) }
        stage.addElement(shape, LayoutParams(Gravity.CENTER), showHelper = false)
        val bitmap = stage.toBitmap()
        assertEquals(Color.BLUE, bitmap.getPixel(300, 300))
        // 100,100 falls outside 150..450, so that pixel stays transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 100)))

        // A red shadow 40 px to the right scales with the shape: at half size it falls 20 px out.
        shape.scale = 0.5f
        // With dx 40 at scale 0.5, the shadow reaches 20 px past the shape's right edge.
        shape.shadowConfig = ShadowConfig(radius = 1f, dx = 40f, dy = 0f, color = Color.RED)
        val half = RectF().also { shape.getBoundsTransformed(it) }
        val shadowed = stage.toBitmap()
        // 10 px past the edge is inside the shadow; 30 px past it is beyond.
        assertEquals(Color.RED, shadowed.getPixel(half.right.toInt() + 10, 300))
        assertEquals(0, Color.alpha(shadowed.getPixel(half.right.toInt() + 30, 300)))

        // A selected sticker's mask overlay is an edit control, left out of the picture.
        val sticker = StageSticker(stickerLoader = fileLoader).apply { currentStickerPath = photoFile(Color.GREEN).path }
        // Added with its helper, so the sticker becomes the target.
        stage.addElement(sticker, LayoutParams(Gravity.BOTTOM or Gravity.END))
        // A 4 x 4 all-white mask, whose overlay would cover the photo if it were drawn.
        sticker.maskEditor = StickerMaskEditor().apply {
            mask = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        }
        assertSame(sticker, stage.target)
        val photo = RectF().also { sticker.getBoundsTransformed(it) }
        assertEquals(Color.GREEN, stage.toBitmap().getPixel(photo.centerX().toInt(), photo.centerY().toInt()))
    }

    private companion object {
        /**
         * A circle of radius 50 centred at 50,50 in a 100 x 100 box, drawn as two half-circle
         * arcs.
         */
        const val ShapeStageElementSvg = "M50 0A50 50 0 1 1 50 100A50 50 0 1 1 50 0Z"
    }
}
