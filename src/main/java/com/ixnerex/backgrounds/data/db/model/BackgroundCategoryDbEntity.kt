/*
 * Plain holder for one background category's database row.
 */
package com.ixnerex.backgrounds.data.db.model

class BackgroundCategoryDbEntity(
        val id: Int,
        val title: String,
        val imageUrl: String,
        val images: List<String?>,
        val premium: Boolean,
        val position: Int
)
