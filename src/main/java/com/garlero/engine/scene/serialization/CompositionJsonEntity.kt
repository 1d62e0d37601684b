/*
 * Serializable base for container stage elements, holding their nested child element entities.
 */
package com.garlero.engine.scene.serialization

import kotlinx.serialization.Serializable

@Serializable
abstract class CompositionJsonEntity : BasicStageElementJsonEntity() {
    var elements: List<BasicStageElementJsonEntity> = emptyList()
}
