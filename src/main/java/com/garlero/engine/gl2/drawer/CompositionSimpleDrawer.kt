/*
 * Builds one transition frame on the GPU: a "before" picture and an "after" picture, each an image
 * layer plus a stage overlay, are rendered into their own framebuffers and blended by a shader
 * transition into a third framebuffer, with a common overlay on top. Callers pass progress and
 * time through setProgress, call drawOffscreen to refresh the layers and framebuffers, then call
 * draw to copy the final texture to the current target. The drawer lambdas are called again on
 * every frame, so the drawers behind them may change or be null between frames. The progress and
 * time fields are shared by every canvas callback, and load must run before any offscreen pass.
 */
package com.garlero.engine.gl2.drawer

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.shaderdrawer.UniversalTransDrawer
import com.garlero.engine.util.Throttler
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class CompositionSimpleDrawer(
    private val beforeImgDrawer: () -> Drawer? = { null },
    private val afterImgDrawer: () -> Drawer? = { null },
    private val beforeStageDrawer: () -> Drawer? = { null },
    private val afterStageDrawer: () -> Drawer? = { null },
    private val commonStageDrawer: () -> Drawer? = { null },
    private val context: Context,
) :
    GLDrawer {

    val p1 = Paint().apply {
        this.color = Color.GREEN
    }
    val p2 = Paint().apply {
        this.color = Color.RED
    }
    val p3 = Paint().apply {
        this.color = Color.BLUE
    }

    private val TAG = "CompositionSimpleDrawer"

    // Read by the canvas callbacks below when they render, not when they are created, so each
    // layer draws with the values from the latest setProgress.
    private var time: Long = 0L
    private var progress: Float = 0f

    val beforeScene = CanvasTextureDrawer { canvas, width, height ->
        beforeStageDrawer()?.drawFrame(progress, canvas, time)

    }
    val afterScene = CanvasTextureDrawer { canvas, width, height ->
        afterStageDrawer()?.drawFrame(progress, canvas, time)
    }

    val commonScene = CanvasTextureDrawer { canvas, width, height ->
        commonStageDrawer()?.drawFrame(progress, canvas, time,)
    }

    val beforeImg = CanvasTextureDrawer { canvas, _, _ ->
        beforeImgDrawer()?.drawFrame(progress, canvas, time)
    }

    val afterImg = CanvasTextureDrawer { canvas, width, height ->
        afterImgDrawer()?.drawFrame(progress, canvas, time)
    }
    val base = BaseImageDrawer()

    // The transition shader that mixes the two framebuffer textures; it is a var, so it can be
    // replaced between frames.
    var animationDrawer: AbstractTransDrawer = UniversalTransDrawer(
        "windowblinds.glsl", arrayOf()
    )

    // Atomic so that setInverse may be called from a thread other than the one running the GL
    // frame; fbofinal reads it once per draw.
    private val inverse = AtomicBoolean(false)

    fun setInverse(value: Boolean) {
        inverse.set(value)
    }

    override fun preloadResources() {
        beforeImg.preloadResources()
        afterImg.preloadResources()
    }

    override fun unloadResources() {
        beforeImg.unloadResources()
        afterImg.unloadResources()
    }


    // Only the transition and the two image layers receive progress directly; the stage and common
    // layers pick it up through the shared fields when their callbacks run.
    override fun setProgress(progress: Float, time: Long) {
        this.progress = progress
        this.time = time
        animationDrawer.setProgress(progress)
        beforeImg.setProgress(progress, time)
        afterImg.setProgress(progress, time)
    }

    // Every layer and framebuffer gets the same size, so the textures that fbofinal samples match
    // its own viewport.
    override fun load(width: Int, height: Int) {
        beforeImg.load(width, height)
        afterImg.load(width, height)
        beforeScene.load(width, height)
        afterScene.load(width, height)
        commonScene.load(width, height)
        fbobefore.load(width, height)
        fboafter.load(width, height)
        fbofinal.load(width, height)
        Log.d(TAG, "load() called with: width = $width, height = $height")

    }

    // Renders the before image with the before stage on top of it; the layer order here is the
    // paint order.
    val fbobefore = object : FBODrawer() {
        override fun drawLayers(
            posX: Int,
            posY: Int,
            width: Int,
            height: Int,
            flipY: Boolean,
            scaleX: Float, scaleY: Float, translateX: Float, translateY: Float
        ) {
            beforeImg.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY)
            beforeScene.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY)

        }
    }

    val fboafter = object : FBODrawer() {
        override fun drawLayers(
            posX: Int,
            posY: Int,
            width: Int,
            height: Int,
            flipY: Boolean,
            scaleX: Float,
            scaleY: Float,
            translateX: Float,
            translateY: Float
        ) {
            afterImg.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY)
            afterScene.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY)
        }
    }

    // Sets both aspect ratios to the drawn aspect, e.g. width 1080, height 1920 with scale 1 gives
    // 0.5625. When inverse is set, the source and target textures are swapped, so the transition
    // runs from after to before. The common overlay is drawn last, so it stays above the blend.
    val fbofinal = object : FBODrawer() {
        override fun drawLayers(
            posX: Int,
            posY: Int,
            width: Int,
            height: Int,
            flipY: Boolean,
            scaleX: Float,
            scaleY: Float,
            translateX: Float,
            translateY: Float
        ) {
            animationDrawer.setRatio(width * scaleX / (height * scaleY))
            animationDrawer.setToRatio(width * scaleX / (height * scaleY))
            val isInverse = inverse.get()
            animationDrawer.draw(
                if (isInverse) fboafter.outTextureId else fbobefore.outTextureId,
                if (isInverse) fbobefore.outTextureId else fboafter.outTextureId,
                posX,
                posY,
                width,
                height,
            )
            commonScene.draw(posX, posY, width, height, true,  scaleX, scaleY, translateX, translateY)
        }
    }

    // Each layer is redrawn only when its drawer reports a new hash (or no hash at all)
    override fun drawOffscreen(): Boolean {
        System.currentTimeMillis()
        // A null hash, whether from the drawer or because the lambda returned no drawer, forces a
        // redraw on every frame and stores 0. A non-null hash that equals the stored one skips the
        // canvas render.
        val beforeHashInternal = beforeStageDrawer()?.countDrawHashCode(progress, time)
        if (beforeHashInternal == null || beforeHashInternal != beforeHash) {
            beforeScene.drawOffscreen()
            beforeHash = beforeHashInternal ?: 0
        }

        val afterHashInternal = afterStageDrawer()?.countDrawHashCode(progress, time)
        if (afterHashInternal == null || afterHashInternal != afterHash) {
            afterScene.drawOffscreen()
            afterHash = afterHashInternal ?: 0
        }

        val commonHashInternal = commonStageDrawer()?.countDrawHashCode(progress, time)
        if (commonHashInternal == null || commonHashInternal != commonHash) {
            commonScene.drawOffscreen()
            commonHash = commonHashInternal ?: 0

        }
        val beforeImgHashInternal = beforeImgDrawer()?.countDrawHashCode(progress, time)
        if (beforeImgHashInternal == null || beforeImgHashInternal != imgBeforeHash) {
            // The image hash is stored only when drawOffscreen reports success, so an image that
            // is not ready yet is tried again on the next frame.
            if (beforeImg.drawOffscreen()) {
                imgBeforeHash = beforeImgHashInternal ?: 0
            }
        }

        val afterImgHashInternal = afterImgDrawer()?.countDrawHashCode(progress, time)
        if (afterImgHashInternal == null || afterImgHashInternal != imgAfterHash) {
            if (afterImg.drawOffscreen()) {
                imgAfterHash = afterImgHashInternal ?: 0
            }
        }

        System.currentTimeMillis()

        // Order matters: fbofinal samples the output textures of fbobefore and fboafter, so both
        // must be filled before it.
        fbobefore.drawOffscreen()
        fboafter.drawOffscreen()
        fbofinal.drawOffscreen()

        return true
    }

    private var beforeHash = 0

    private var afterHash = 0

    private var commonHash = 0

    private var imgBeforeHash = 0

    private var imgAfterHash = 0


    private val throttler = Throttler(10)

    override fun isReadyToDraw(): Boolean {
        return super.isReadyToDraw()
    }

    // Frees every texture and framebuffer, then allocates them again at the new size.
    override fun setNewSize(width: Int, height: Int) {
        release()
        load(width, height)
    }

    override fun mutateState(state: ChangeState) {
        super.mutateState(state)
    }


    // flipY and setRenderTarget are ignored; fbofinal's texture is drawn unflipped at the given
    // position, scale and translation.
    override fun draw(
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit
    ) {

        base.draw(
            fbofinal.outTextureId,
            posX, posY, width, height,
            false, scaleX, scaleY, translateX, translateY
        )
    }


    // Resets the stored hashes along with the GL resources, so change detection starts from its
    // initial values after the next load.
    override fun release() {
        Log.d(TAG, "release() called")
        beforeImg.release()
        afterImg.release()
        beforeScene.release()
        afterScene.release()
        commonScene.release()
        fbobefore.release()
        fboafter.release()
        fbofinal.release()
        imgBeforeHash = 0
        imgAfterHash = 0
        beforeHash = 0
        afterHash = 0
        commonHash = 0
    }

    companion object {
        private val dis: ExecutorCoroutineDispatcher =
            Executors.newFixedThreadPool(3).asCoroutineDispatcher()
    }

}
