package com.garlero.engine.scene.stageframe

import android.graphics.Canvas
import android.graphics.RectF

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageFrameHelper

/**
 * Дескриптор помошника (элемента рамки)
 * Отрисовывает все необходимые иконки и их ректы, обеспечивает обработку нажатий на помошников
 */
interface StageHelperDescriptor {
    /**
     * By default every target is accepted, and the start and end hooks do nothing.
     */
    fun supportTarget(target: BasicStageElement): Boolean = true
    fun onStart(x:Float,y:Float,target:BasicStageElement){}
    fun onEnd(x:Float,y:Float,target:BasicStageElement){}
    fun drawHelperOnFrame(canvas: Canvas,target:BasicStageElement,frameRect: RectF,scaleFactor: Float,animationProgress:Float,alpha:Int)
    /**
     * Returns null when the point hits none of this descriptor's handles.
     */
    fun hitProbe(x: Float,y: Float,target: BasicStageElement):StageFrameHelper?

}
