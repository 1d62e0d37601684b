/*
 * Turns a url-based background back into saved data, either as a BackgroundSerializable or as a
 * BackgroundJsonEntity, each holding the same type and url.
 */
package com.garlero.engine.scene.background

import com.garlero.engine.scene.serialization.BackgroundJsonEntity

class UrlBackSerializer(val url: String) : BackSerializer {
    /**
     * Fixed to Types.url, so both outputs mark the background as url-based.
     */
    override val type: String get() = Types.url

    override fun serialize(): BackgroundSerializable {
        return BackgroundSerializable(
            type = type,
            url = url
        )
    }

    override fun serializeJson(): BackgroundJsonEntity {
        return BackgroundJsonEntity(
            type = type,
            url = url
        )
    }

}
