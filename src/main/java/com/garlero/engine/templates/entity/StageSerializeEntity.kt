/*
 * Top-level serialized stage holding the viewport size, the element entities and an optional
 * background.
 */
package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

@Serializable
data class StageSerializeEntity(
    val viewPortWidth: Int,
    val viewPortHeight: Int,
    val elements: List<StageElementSerializeEntity>,
    val background: BackgroundSerializeEntity? = null
)
