/*
 * Lets Compose animate android PointF values by mapping x and y onto a two-component animation
 * vector and back.
 */
package com.garlero.imagecrop.animation

import android.graphics.PointF
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter

val pointFToVector: TwoWayConverter<PointF, AnimationVector2D> =
    TwoWayConverter(
        convertToVector = { AnimationVector2D(it.x, it.y) },
        convertFromVector = { PointF(it.v1, it.v2) },
    )

/**
 * Same as Animatable(initialValue, pointFToVector), without passing the converter.
 */
fun Animatable(initialValue: PointF): Animatable<PointF, AnimationVector2D> = Animatable(initialValue, pointFToVector)
