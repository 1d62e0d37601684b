@file:JvmName("FrameRegistryKt")

package com.garlero.engine.scene.decorators

import kotlinx.serialization.json.Json

/**
 * Extra keys in a descriptor are ignored instead of failing the parse.
 */
private val frameJson = Json { ignoreUnknownKeys = true }

/** Переводит путь внутри assets в asset-URI. */
fun assetUri(relativePath: String): String = "file:///android_asset/$relativePath"

/**
 * Разбирает JSON-дескриптор коллекции и конвертирует его в [FrameCollection].
 * Пути ([BitmapFrameDto.image] и т.п.) становятся asset-URI. При ошибке разбора
 * бросает исключение — вызывающая сторона ([FrameRegistry.load]) локализует
 * ошибку на уровне файла.
 */
fun parseFrameCollection(json: String): FrameCollection {
    val dto = frameJson.decodeFromString<FrameCollectionDto>(json)
    return FrameCollection(
        id = dto.id,
        frames = dto.frames.map { f ->
            BitmapFrameData(
                id = f.id,
                collectionId = dto.id,
                image = f.image?.let(::assetUri),
                overlayImage = f.overlayImage?.let(::assetUri),
                maskImage = f.maskImage?.let(::assetUri),
                thumb = assetUri(f.thumb),
                imageWidth = f.imageWidth,
                imageHeight = f.imageHeight,
                slot = f.slot,
                slotCornerRadius = f.slotCornerRadius,
            )
        },
    )
}
