package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

/**
 * JSON form of [com.garlero.engine.scene.LayoutParams]; gravity is stored as names joined by "|".
 */
@Serializable
data class LayoutParamsSerializeEntity(
    val gravity: String = "no_gravity",
    val marginLeft: Int = 0,
    val marginRight: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0,
)
