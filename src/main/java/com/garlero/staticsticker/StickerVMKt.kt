/*
 * Stores a map from Int to GradientColor as JSON in preferences, reads it back as a Flow, and
 * picks an ordering for sticker categories. setCachedTintColor writes Gson JSON under the same key
 * that cachedTintColor decodes, so both sides must keep one serialized shape. Reads never throw on
 * bad data and fall back to an empty map instead.
 */
package com.garlero.staticsticker

import android.content.Context

import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlero.engine.model.GradientColor
import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.commonandroid.utils.enums.SortType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val Context.cachedTintColor: Flow<Map<Int, GradientColor>>
    get() = getValue(stringPreferencesKey(cachedTintColorKey), "").map {
        // Blank stored text, including the empty default, becomes an empty map without calling
        // Gson.
        if (it.isNotBlank()) {
            try {
                @Suppress("UNCHECKED_CAST")
                val type =
                    object : TypeToken<Map<Int, GradientColor>>() {}.type
                Gson().fromJson(it, type)
            } catch (e: Exception) {
                emptyMap()
            }
        } else
            emptyMap()
    }

private const val cachedTintColorKey = "cachedTintColorKey"

internal fun sortComparator(sortOrderType: Int): Comparator<StickerCategoryEntity> {
    val sortType = SortType.value(sortOrderType)
    // Both enum cases are handled, so no else branch is needed; POPULAR puts position 1 before
    // position 3.
    return when (sortType) {
        SortType.POPULAR -> Comparator { o1, o2 ->
            compareValues(o1.position, o2.position)
        }

        // newest first
        SortType.NEW -> Comparator { o1, o2 ->
            compareValues(o2.createdAt, o1.createdAt)
        }
    }
}

internal suspend fun Context.setCachedTintColor(map: Map<Int,GradientColor>) {
    val json = Gson().toJson(map)
    save(stringPreferencesKey(cachedTintColorKey), json)
}
