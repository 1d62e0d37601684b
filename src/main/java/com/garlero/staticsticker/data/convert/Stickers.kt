/*
 * Converts API DTOs into Room rows and Room rows into core entities. Nulls from the network become
 * zero, empty strings or false here, so the database and domain layers get non-null values.
 */
package com.garlero.staticsticker.data.convert

import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.data.api.dto.sticker.GetStickerCategoriesRespItem
import com.garlero.staticsticker.data.api.dto.sticker.StickersItem
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

import java.text.DateFormat
import java.text.SimpleDateFormat

private const val THEME_DARK = "dark"

/**
 * A missing free flag counts as free, so paid becomes false. The theme match ignores case, and a
 * null theme gives isDark false.
 */
fun GetStickerCategoriesRespItem.toStickerCategoryDbEntity(): StickerCategoryDbEntity =
    StickerCategoryDbEntity(
        id ?: 0,
        title ?: "",
        imageUrl ?: "",
        imageThumbnailUrl ?: "",
        !(free ?: true),
        position ?: 0,
        previewImageUrl ?: "",
        backgroundImageUrl ?: "",
        theme.equals(THEME_DARK, true),
        updatedAt.toTimeStamp(),
        createdAt.toTimeStamp()
    )

/**
 * The sticker DTO carries no category, so the caller supplies categoryId. blurhash is passed
 * through and may still be null.
 */
fun StickersItem.toStickerDbEntity(categoryId: Int): StickerDbEntity =
    StickerDbEntity(
        id ?: 0,
        categoryId,
        imageUrl ?: "",
        imageThumbnailUrl ?: "",
        updatedAt.toTimeStamp(),
        position ?: 0,
        blurhash,
    )

fun StickerDbEntity.toStickerEntity(): StickerEntity = StickerEntity(
    id,
    categoryId,
    imageUrl,
    thumbnailImageUrl,
    updatedAt,
    position = position,
    blurhash = blurhash
)

fun StickerCategoryDbEntity.toStickerCategoryEntity(isFavourite: Boolean): StickerCategoryEntity =
    StickerCategoryEntity(
        id,
        title,
        imageUrl,
        thumbnailImageUrl,
        paid = paid,
        position = position,
        previewUrl = previewUrl,
        backgroundUrl = backgroundUrl,
        isDark = isDark,
        isFavourite = isFavourite,
        updatedAt = updatedAt,
        createdAt = createdAt
    )

/**
 * Null input gives 0L. DateFormat.parse(String) may stop before the end, so trailing fractional
 * seconds or a zone suffix are ignored, and the time is read in the device's default zone.
 */
fun String?.toTimeStamp(): Long = this?.let {
    // A new formatter is built on each call because SimpleDateFormat instances are not thread-safe
    // to share.
    val simpleDate: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    simpleDate.parse(it)?.time ?: 0L
} ?: 0L
