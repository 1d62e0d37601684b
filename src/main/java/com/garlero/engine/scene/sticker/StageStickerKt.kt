/*
 * Maps a sticker's type to and from a string in its metaData map. A missing value reads as LOGO,
 * and any unknown string reads as STATIC.
 */
@file:JvmName("StageStickerKt")

package com.garlero.engine.scene.sticker

var StageSticker.type: StickerType
    get() = when(metaData["type"] as String?){
        null, "logo" -> StickerType.LOGO
        "media" -> StickerType.MEDIA
        "doodle" -> StickerType.DOODLE
        else -> { StickerType.STATIC }
    }
    set(value) {
        metaData["type"] = when(value){
            StickerType.LOGO -> "logo"
            StickerType.STATIC -> "static"
            StickerType.MEDIA -> "media"
            StickerType.DOODLE -> "doodle"
        }
    }
