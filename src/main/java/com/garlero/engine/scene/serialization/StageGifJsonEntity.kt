package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.sticker.GifStickerMovie
import com.garlero.engine.scene.sticker.StickerLoader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** JSON form of a [GifStickerMovie]; the serial name is the stored type tag. */
@Serializable
@SerialName("stageGif")
class StageGifJsonEntity : BasicStageElementJsonEntity() {
    var gifPath: String? = null

    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement =
        GifStickerMovie.createFrom(this, stickerLoader)
}
