package com.garlero.staticsticker.ui

import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.templateui.TemplateItemUIData

/** A download is offered only for an item that is not yet available offline. */
internal fun TemplateItemUIData.downloadSupported(): Boolean = offlineStatus != CacheStatus.AvailableOffline

internal fun CacheStatus.downloading(): Boolean = this is CacheStatus.Downloading

/** With no background image the thumbnail is the whole cell. */
internal fun TemplateItemUIData.thumbSizeFull(): Boolean = bgUrl.isBlank()
