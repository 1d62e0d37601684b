package com.garlero.engine.scene.sticker

/** An animated GIF sticker on the stage; one class with [GifStickerMovie]. */
typealias GifSticker = GifStickerMovie
