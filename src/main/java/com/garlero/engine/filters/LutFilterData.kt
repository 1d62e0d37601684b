/*
 * Describes a LUT filter by id and title, with two kinds that load the LUT bitmap differently.
 * Remote entries decode it from a file path, and local ones decode it from a drawable resource
 * using the given Context.
 */
package com.garlero.engine.filters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

sealed class LutFilterData(
    val id: String,
    val title: String
) {

    /**
     * Only the id is compared, so any entry of either kind with id nofilter counts as no filter.
     */
    fun isNoFilter(): Boolean {
        return id == "nofilter"
    }

    abstract fun getFilterBitmap(context: Context): Bitmap

    data class RemoteLutFilterData(
        val filterId: String,
        val filterTitle: String,
        val lutFilePath: String
    ) : LutFilterData(filterId, filterTitle) {

        override fun getFilterBitmap(context: Context): Bitmap {
            return BitmapFactory.decodeFile(lutFilePath)
        }
    }

    data class LocalLutFilterData(
        val filterId: String,
        val thumbnailResId: Int,
        val filterTitle: String,
        val lutResId: Int
    ) : LutFilterData(filterId, filterTitle) {

        override fun getFilterBitmap(context: Context): Bitmap {
            return BitmapFactory.decodeResource(context.resources, lutResId)
        }
    }
}
