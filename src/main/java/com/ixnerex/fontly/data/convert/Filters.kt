/*
 * Maps filter and filter-category responses onto database entities with the same null defaults as
 * the effect converters: 0 for ids, empty strings for text and toTimeStamp for dates.
 */
package com.ixnerex.fontly.data.convert

import com.ixnerex.fontly.data.api.dto.filter.Filter
import com.ixnerex.fontly.data.api.dto.filter.GetFilterCategoriesResponseItem
import com.ixnerex.fontly.data.db.filters.FilterCategoryDbEntity
import com.ixnerex.fontly.data.db.filters.FilterDbEntity

/**
 * Only the Android file URL is stored. The category id comes from the caller, since the nested
 * filter does not carry it.
 */
fun Filter.toFilterDbEntity(categoryid: Int): FilterDbEntity {
    return FilterDbEntity(
        id = this.id ?: 0,
        createdAt = this.createdAt.toTimeStamp(),
        fileAndroidUrl = this.fileAndroidUrl ?: "",
        title = this.title ?: "",
        updatedAt = this.updatedAt.toTimeStamp(),
        categoryId = categoryid
    )
}

fun GetFilterCategoriesResponseItem.toCategoryFilterDbEntity(): FilterCategoryDbEntity {
    return FilterCategoryDbEntity(
        id = this.id ?: 0,
        createdAt = this.createdAt.toTimeStamp(),
        title = this.title ?: "",
        updatedAt = this.updatedAt.toTimeStamp()
    )
}
