/*
 * Maps network DTOs to database rows, and database rows to domain entities.
 */
package com.ixnerex.backgrounds.data.convert

import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.backgrounds.data.api.dto.GetBackgroundCategoriesRespItem
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity

/**
 * Missing keys become 0, an empty string, an empty list or false, so a response without an id
 * yields a row with id 0.
 */
fun GetBackgroundCategoriesRespItem.toBackGroundCategoryDbEntity() = BackgroundCategoryDbEntity(
    id = id ?: 0,
    title = title.orEmpty(),
    imageUrl = imageUrl.orEmpty(),
    images = images.orEmpty(),
    premium = premium ?: false,
    position = position ?: 0
)

/**
 * Null urls left in the stored list are dropped here.
 */
fun BackgroundCategoryDbEntity.toBackgroundCategoryEntity() = BackgroundCategoryEntity(
    id = id,
    title = title,
    imageUrl = imageUrl,
    images = images.filterNotNull(),
    premium = premium,
    position = position
)
