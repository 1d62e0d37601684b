package com.garlero.engine.scene.sticker

/**
 * What a sticker shows; kept in the sticker's metadata under "type" (see [StageSticker.type]).
 */
enum class StickerType {
    LOGO,
    STATIC,
    MEDIA,
    DOODLE
}

fun StageSticker.setType(value: StickerType) {
    type = value
}

fun getType(sticker: StageSticker): StickerType = sticker.type
