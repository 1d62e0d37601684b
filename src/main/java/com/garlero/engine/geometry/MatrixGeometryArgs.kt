package com.garlero.engine.geometry

import android.graphics.Matrix

fun getDx(m: Matrix): Float = m.dx
fun getDy(m: Matrix): Float = m.dy
fun getRealScale(m: Matrix): Float = m.realScale
fun getRotationAngle(m: Matrix): Float = m.rotationAngle
