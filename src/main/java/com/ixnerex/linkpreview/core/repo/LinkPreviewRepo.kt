package com.ixnerex.linkpreview.core.repo

import com.ixnerex.linkpreview.core.entity.LinkInfo

interface LinkPreviewRepo {
    /**
     * Null when the server knows no title for the link; network failures are thrown.
     */
    suspend fun getLinkInfo(url: String): LinkInfo?
}
