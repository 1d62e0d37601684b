package com.ixnerex.backgrounds.data.db.model

/**
 * The premium argument is never read; see the premium property below.
 */
class BackgroundCategoryDbEntity(
        val id: Int,
        val title: String,
        val imageUrl: String,
        val images: List<String?>,
        premium: Boolean,
        val position: Int
) {

    // Every category is reported as premium, whatever was passed in
    val premium by lazy { true }

}
