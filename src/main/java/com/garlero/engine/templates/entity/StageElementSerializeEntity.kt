package com.garlero.engine.templates.entity

import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement

fun BasicStageElement.basicSerializable(): BaseElementSerializeEntity {
    val rect = RectF()
    val pivot = pivotTransformed
    getBounds(rect)
    val timeRange = timeRange
    // The saved layout params get background color 0, and a time range of exactly
    // 0..Long.MAX_VALUE is written as null.
    return BaseElementSerializeEntity(
        id = this.id,
        layoutParams = this.layoutParams?.copy(backgroundColor = 0)?.toSerializable()
            ?: LayoutParamsSerializeEntity(),
        transformationMatrix = this.transformationMatrix,
        opacity = this.opacity,
        width = rect.width(),
        height = rect.height(),
        pivotX = pivot.x,
        pivotY = pivot.y,
        timeRange = if (timeRange.first == 0L && timeRange.last == Long.MAX_VALUE) null else timeRange
    )
}
