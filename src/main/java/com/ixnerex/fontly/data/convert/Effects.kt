/*
 * Maps effect and effect-category responses onto database entities. A null id becomes 0, null text
 * becomes an empty string, and dates become epoch milliseconds through toTimeStamp.
 */
package com.ixnerex.fontly.data.convert

import com.ixnerex.fontly.data.api.dto.effect.EffectCategoriesRespItem
import com.ixnerex.fontly.data.api.dto.effect.EffectsForCategoryResp
import com.ixnerex.fontly.data.db.effect.EffectCategoryDbEntity
import com.ixnerex.fontly.data.db.effect.EffectDbEntity

/**
 * The effect response carries no category link, so the caller supplies the category id to store
 * with it.
 */
fun EffectsForCategoryResp.Effect.toEffectDbEntity(categoryid: Int): EffectDbEntity {
    return EffectDbEntity(
        id = this.id ?: 0,
        createdAt = this.createdAt.toTimeStamp(),
        squareImageUrl = this.imageSquareUrl ?: "",
        storyImageUrl = this.imageStoryUrl ?: "",
        title = this.title ?: "",
        updatedAt = this.updatedAt.toTimeStamp(),
        categoryId = categoryid
    )
}

fun EffectCategoriesRespItem.toCategoryEffectDbEntity(): EffectCategoryDbEntity {
    return EffectCategoryDbEntity(
        id = this.id ?: 0,
        createdAt = this.createdAt.toTimeStamp(),
        title = this.title ?: "",
        updatedAt = this.updatedAt.toTimeStamp()
    )
}
