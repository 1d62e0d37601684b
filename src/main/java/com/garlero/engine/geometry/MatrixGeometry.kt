/*
 * Function-call forms of the matrix's dx, dy, realScale and rotationAngle values.
 */
package com.garlero.engine.geometry

import android.graphics.Matrix

fun Matrix.getDx(): Float = dx
fun Matrix.getDy(): Float = dy
fun Matrix.getRealScale(): Float = realScale
fun Matrix.getRotationAngle(): Float = rotationAngle
