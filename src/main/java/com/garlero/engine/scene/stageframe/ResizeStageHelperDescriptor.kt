/*
 * Draws and hit-tests the resize handles of a ResizeAbleElement, with one pill-shaped handle for
 * each direction in supportedDirections. hitProbe and onStart build the same hit rect for each
 * direction from four things: the target's bounds outset by 20, the handle size, the touch inset
 * and the target's scale. hitProbe returns a ResizeHelper for the first handle that contains the
 * touch, while onStart records which direction was touched. Between onStart and onEnd,
 * drawHelperOnFrame draws only that recorded handle. bounds and bufRect are scratch rects shared
 * by all methods and overwritten on every call.
 */
package com.garlero.engine.scene.stageframe

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.geometry.outSet
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageFrame
import com.garlero.engine.scene.StageFrameHelper
import com.garlero.engine.scene.shape.ResizeAbleElement
import kotlin.math.min

class ResizeStageHelperDescriptor:StageHelperDescriptor {
    /**
     * Half the long side of a handle, so before any scaling a handle is 80 by about 26.7 units.
     */
    private val handleSize = 40f
    private val bounds = RectF()
    private val bufRect = RectF()
    /**
     * Set by onStart and cleared by onEnd; while it is true, drawHelperOnFrame skips every handle
     * except progressDirection.
     */
    private var inProgress = false

    private val helperPaint = Paint().apply {
        color = StageFrame.DEFAULT_COLOR
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val handleFillPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
        setShadowLayer(10.01f, 5.0f, 5.0f, 0x40000000)
    }
    private val handleStrokePaint = Paint().apply {
        color = 0xA0000000.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }
    /**
     * The direction touched at onStart; onEnd resets it to TOP, and TOP is also the value kept
     * when onStart matches no handle.
     */
    private var progressDirection: ResizeAbleElement.ResizeDirection = ResizeAbleElement.ResizeDirection.TOP


    override fun supportTarget(target: BasicStageElement): Boolean {
        return target is ResizeAbleElement
    }

    /**
     * Centres a handle rect on the centre of source: a vertical pill (26.7 by 80) for LEFT/RIGHT
     * and a horizontal one (80 by 26.7) for TOP/BOTTOM. dest and source may be the same rect,
     * because all four coordinates are computed before set writes them.
     */
    private fun setHandleRect(dest:RectF,direction: ResizeAbleElement.ResizeDirection,source: RectF){
        when(direction){
            ResizeAbleElement.ResizeDirection.LEFT,
            ResizeAbleElement.ResizeDirection.RIGHT->{
                dest.set(source.centerX() - handleSize/3,source.centerY()-handleSize,source.centerX() + handleSize/3,source.centerY()+handleSize)
            }
            ResizeAbleElement.ResizeDirection.TOP,
            ResizeAbleElement.ResizeDirection.BOTTOM->{
                dest.set(source.centerX() -handleSize,source.centerY()-handleSize/3,source.centerX() + handleSize,source.centerY()+handleSize/3)
            }
        }
    }
    /**
     * Repeats the geometry of hitProbe to find the handle the gesture started on. If several
     * handles contain the point, the last one in supportedDirections wins, whereas hitProbe
     * returns the first.
     */
    override fun onStart(x: Float, y: Float, target: BasicStageElement) {
        inProgress = true
        target.getBounds(bounds)
        bounds.outSet(20f)
        val realPoint = target.getRealPoint(x,y)
        (target as? ResizeAbleElement)?.also{
            it.supportedDirections.forEach { direction ->
                val anchor = direction.getHandlePoint(bounds)
                bufRect.set(anchor.x, anchor.y, anchor.x, anchor.y)
                setHandleRect(bufRect, direction, bufRect)

                bufRect.outSet(StageFrame.touchInset )
                // Shrinks the handle about its own centre by 1 / target.scale, so at scale 2 an
                // 80-wide rect (plus inset) becomes half as wide before it is compared with
                // realPoint.
                val correctionMatrix = Matrix()
                correctionMatrix.setScale(
                    1f / target.scale,
                    1f / target.scale,
                    bufRect.centerX(),
                    bufRect.centerY()
                )
                correctionMatrix.mapRect(bufRect)

                if (bufRect.contains(realPoint.x,realPoint.y)){
                    this.progressDirection = direction
                }

            }
        }
    }

    override fun onEnd(x: Float, y: Float, target: BasicStageElement) {
        inProgress = false
        progressDirection = ResizeAbleElement.ResizeDirection.TOP
    }

    override fun drawHelperOnFrame(
        canvas: Canvas,
        target: BasicStageElement,
        frameRect: RectF,
        scaleFactor: Float,
        animationProgress: Float,
        alpha:Int
    ) {
        (target as? ResizeAbleElement)?.also{
            it.supportedDirections.forEach { direction ->
                if (inProgress && (direction != progressDirection)) return@forEach

                // The anchor comes from frameRect as given, without the 20-unit outset used for
                // hit testing.
                val anchor = direction.getHandlePoint(frameRect)
                bufRect.set(anchor.x, anchor.y, anchor.x, anchor.y)
                setHandleRect(bufRect,direction,bufRect)
                canvas.save()
                // Drawing happens in a space centred on the anchor: translate there, scale, then
                // centre bufRect on the origin so that scaling does not move the handle.
                canvas.translate(anchor.x, anchor.y)
                // Cancels the frame's scaleFactor and grows with animationProgress; for example,
                // progress 0.5 with scaleFactor 2 gives 0.25.
                val finalScaleFactor = animationProgress * (1f / scaleFactor)
                canvas.scale(finalScaleFactor, finalScaleFactor)
                bufRect.offset(-bufRect.centerX(), -bufRect.centerY())
                // A radius of half the shorter side gives fully rounded ends; the fill with its
                // shadow is drawn first and the outline on top.
                canvas.drawRoundRect(
                    bufRect,
                    min(bufRect.width() / 2f, bufRect.height() / 2f),
                    min(bufRect.width() / 2f, bufRect.height() / 2f),
                    handleFillPaint
                )
                canvas.drawRoundRect(
                    bufRect,
                    min(bufRect.width() / 2f, bufRect.height() / 2f),
                    min(bufRect.width() / 2f, bufRect.height() / 2f),
                    handleStrokePaint
                )

                canvas.restore()
            }
        }
    }

    /**
     * Returns a ResizeHelper for the first supported direction whose corrected hit rect contains
     * the touch, or null when none does or the target is not a ResizeAbleElement.
     */
    override fun hitProbe(x: Float, y: Float, target: BasicStageElement): StageFrameHelper? {
        target.getBounds(bounds)
        bounds.outSet(20f)
        val realPoint = target.getRealPoint(x,y)
        (target as? ResizeAbleElement)?.also{
            it.supportedDirections.forEach { direction ->
                val anchor = direction.getHandlePoint(bounds)
                bufRect.set(anchor.x, anchor.y, anchor.x, anchor.y)
                setHandleRect(bufRect,direction,bufRect)
                bufRect.outSet(StageFrame.touchInset )
                // Same 1 / target.scale correction as in onStart.
                val correctionMatrix = Matrix()
                correctionMatrix.setScale(
                    1f / target.scale,
                    1f / target.scale,
                    bufRect.centerX(),
                    bufRect.centerY()
                )
                correctionMatrix.mapRect(bufRect)
                if (bufRect.contains(realPoint.x, realPoint.y)) {
                    // The anchor is copied into a new PointF for the helper.
                    return ResizeHelper(realPoint, target,direction,PointF(anchor.x,anchor.y))
                }

            }
        }


        return null
    }
}
