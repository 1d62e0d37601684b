package com.garlero.engine.scene.background

import com.garlero.engine.scene.serialization.BackgroundJsonEntity

/**
 * Both serialized forms hold only the type and url. The image itself is loaded again from the url.
 */
class UrlBackSerializer(val url: String) : BackSerializer {
    override fun getType(): String = Types.url

    override fun serialize(): BackgroundSerializable {
        return BackgroundSerializable(
            type = getType(),
            url = url
        )
    }

    override fun serializeJson(): BackgroundJsonEntity {
        return BackgroundJsonEntity(
            type = getType(),
            url = url
        )
    }

}
