/*
 * Common contract: each background reports a type tag and serializes itself to both supported
 * output forms.
 */
package com.garlero.engine.scene.background

import com.garlero.engine.scene.serialization.BackgroundJsonEntity

interface BackSerializer {
    val type: String
    fun serialize(): BackgroundSerializable
    fun serializeJson(): BackgroundJsonEntity
}
