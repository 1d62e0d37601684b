/*
 * Exposes the stored custom font settings as a flow and advances their next-font-id counter.
 */
package com.ixnerex.fontly.data

import android.content.Context

import com.ixnerex.fontly.CustomFontSettings

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class CustomFontSettingsRepo @Inject constructor(
    @param:ApplicationContext val context: Context
) {
    val settings: Flow<CustomFontSettings> = context.fontSettingsDataStore.data

    /**
     * updateData applies this read-modify-write atomically, so concurrent calls each add one; e.g.
     * nextFontId 5 becomes 6.
     */
    suspend fun incrementCounter() {
        context.fontSettingsDataStore.updateData { settings ->
            settings.toBuilder()
                .setNextFontId(settings.nextFontId + 1)
                .build()
        }
    }
}
