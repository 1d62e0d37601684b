/*
 * Lets a stage object hand over its JSON entity form for serialization.
 */
package com.garlero.engine.scene.serialization

interface StageJsonSerializableEntity {
    fun getJsonEntity(): BasicStageElementJsonEntity
}
