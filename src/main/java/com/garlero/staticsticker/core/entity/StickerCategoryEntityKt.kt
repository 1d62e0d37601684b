/*
 * Maps a sticker category to the template list's UI model, always marked as available offline and
 * typed as a sticker.
 */
package com.garlero.staticsticker.core.entity

import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.templateui.TemplateItemType
import com.ixnerex.templateui.TemplateItemUIData

fun StickerCategoryEntity.toTemplateItemUIData(): TemplateItemUIData =
    TemplateItemUIData(
        id, position, title,
        backgroundUrl, imageUrl, centerImgTintColor,
        CacheStatus.AvailableOffline, isFavourite, paid, TemplateItemType.STICKER
    )
