package com.garlero.engine.scene.text

import com.garlero.engine.scene.PaddingValues

/** Stored padding: left, top, right, bottom. Missing values are 0. */
fun PaddingValues.toArray(): Array<Float> = arrayOf(left, top, right, bottom)

fun Array<Float>.toPaddingValues() = PaddingValues(
    getOrElse(0) { 0f },
    getOrElse(1) { 0f },
    getOrElse(2) { 0f },
    getOrElse(3) { 0f },
)
