/*
 * Places the rotate icon on the frame's bottom-right corner and hands out a RotateHelper for drags
 * that start on it.
 */
package com.garlero.engine.scene.stageframe

import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.garlero.engine.geometry.outSet
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageFrame
import com.garlero.engine.scene.StageFrameHelper

class RotateStageHelperDescriptorImpl(helperPaint: Paint, getDrawable: () -> Drawable?, getTintColor: () -> Int) :
    IconStageHelperDescriptor(helperPaint, getDrawable, getTintColor) {

    companion object{
        const val distance = 120f
    }

    override fun getIconRect(outRect: RectF, frameRect: RectF, scaleFactor: Float) {
        // A zero-size rect at the bottom-right corner, grown by StageFrame.helperRadius around
        // that point; scaleFactor is not used.
        outRect.set(frameRect.right,frameRect.bottom,frameRect.right,frameRect.bottom)
        outRect.outSet(StageFrame.helperRadius)
    }

    override fun createHelper(hitPoint: PointF, target: StageElement): StageFrameHelper {
        return RotateHelper(hitPoint,target)
    }
}
