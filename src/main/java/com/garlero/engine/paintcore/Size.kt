package com.garlero.engine.paintcore

/** A width and height in px. */
data class Size(val width: Float, val height: Float)
