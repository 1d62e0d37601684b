/*
 * Records that a category is starred by storing only its id.
 */
package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class StarredStickerCategory(@PrimaryKey val id: Int)
