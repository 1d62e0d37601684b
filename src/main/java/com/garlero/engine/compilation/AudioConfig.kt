package com.garlero.engine.compilation

/** Audio settings of a compilation: the volume of the source sound, 0..1. */
data class AudioConfig(val volume: Float = 1f)
