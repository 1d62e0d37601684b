/*
 * PointF overloads of Path's moveTo and lineTo, passing x and y.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF

fun Path.moveTo(p: PointF) = moveTo(p.x, p.y)

fun Path.lineTo(p: PointF) = lineTo(p.x, p.y)
