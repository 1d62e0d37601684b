/*
 * Move helper whose icon sits on the frame's bottom-left corner and is offered only to small
 * targets; touching it starts a drag.
 */
package com.garlero.engine.scene.stageframe

import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.garlero.engine.geometry.outSet
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageFrame
import com.garlero.engine.scene.StageFrameHelper

private const val TAG = "MoveStageHelperDescript"

class MoveStageHelperDescriptorImpl(
    helperPaint: Paint,
    getDrawable: () -> Drawable?,
    getTintColor: () -> Int
) : IconStageHelperDescriptor(
    helperPaint, getDrawable, getTintColor
) {

    override fun getIconRect(receiver: RectF, rectF: RectF, scaleFactor: Float) {
        // A zero-size rect at the bottom-left corner outset by helperRadius gives a square of side
        // 2 × helperRadius centered on that corner; scaleFactor is not used.
        receiver.set(rectF.left, rectF.bottom, rectF.left, rectF.bottom)
        receiver.outSet(StageFrame.helperRadius)
    }

    override fun createHelper(hitPoint: PointF, target: StageElement): StageFrameHelper {
        return MooveHelper(hitPoint, target)
    }

    private val br = RectF()

    /**
     * Supported when either transformed side is under 200, e.g. 150×500 qualifies.
     */
    override fun supportTarget(target: BasicStageElement): Boolean {
        target.getBoundsTransformed(br)
        return br.width() < 200F || br.height() < 200F
    }
}
