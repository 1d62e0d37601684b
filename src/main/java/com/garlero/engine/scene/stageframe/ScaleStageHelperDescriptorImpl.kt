/*
 * Places the scale icon on the frame's top-right corner and hands out a ScaleHelper for drags that
 * start on it.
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

class ScaleStageHelperDescriptorImpl(helperPaint: Paint, getDrawable:()->Drawable?, getTintColor:()->Int):IconStageHelperDescriptor(helperPaint,getDrawable,getTintColor) {
    override fun getIconRect(outRect: RectF, frameRect: RectF, scaleFactor: Float) {
        // A zero-size rect at the top-right corner, grown by StageFrame.helperRadius around that
        // point; scaleFactor is not used.
        outRect.set(frameRect.right,frameRect.top,frameRect.right,frameRect.top)
        outRect.outSet(StageFrame.helperRadius)
    }

    override fun createHelper(hitPoint: PointF,target: StageElement): StageFrameHelper {
      return ScaleHelper(hitPoint,target)
    }
}
