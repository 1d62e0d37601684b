package com.ixnerex.linkpreview.core.entity

/**
 * What a link shows in a preview: its page title and its picture.
 */
data class LinkInfo(
    val url: String,
    val title: String,
    val image: String,
)
