package com.ixnerex.templateui

import com.garlero.engine.model.GradientColor
import com.ixnerex.fontly.core.entity.CacheStatus

/**
 * One cell of a content grid (sticker category, font): what TemplateItem draws.
 */
data class TemplateItemUIData(
    val id: Int,
    val position: Int,
    val title: String,
    val bgUrl: String,
    val centerImgUrl: String,
    val centerImgTintColor: GradientColor,
    val offlineStatus: CacheStatus,
    val starred: Boolean,
    val premium: Boolean,
    val type: TemplateItemType,
    val isNew: Boolean = false,
)

enum class TemplateItemType {
    STICKER, FONT, CUSTOMFONT
}
