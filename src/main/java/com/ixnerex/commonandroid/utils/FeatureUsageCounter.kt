/*
 * Keeps a per-feature usage count that restarts each day, stored under two int keys, "counter_"
 * and "day_" plus the feature name. incrementUsageCount reads both keys and writes them back,
 * while getCurrentCounter only reads them.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class FeatureUsageCounter(private val context: Context) {

    // The counter starts over at 1 whenever the stored day is not today.
    suspend fun incrementUsageCount(featureName: String): Int {
        val counterKey = intPreferencesKey("counter_$featureName")
        val dayKey = intPreferencesKey("day_$featureName")

        // Unset keys read as 0, and a day of year is never 0, so the first call for a feature
        // returns 1.
        val currentCounter = context.getValue(counterKey, 0).first()
        val day = context.getValue(dayKey, 0).first()
        val newCounter: Int = when (day) {
            getTodaysDay() -> currentCounter + 1
            else -> {
                // For example, with stored day 45, today 46 and counter 7, the day becomes 46 and
                // 1 is returned.
                context.save(dayKey, getTodaysDay())
                1
            }
        }
        context.save(counterKey, newCounter)
        return newCounter
    }

    private fun getTodaysDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    fun getCurrentCounter(featureName: String): Flow<Int> {
        val counterKey = intPreferencesKey("counter_$featureName")
        val dayKey = intPreferencesKey("day_$featureName")
        return context.getValue(counterKey, 0)
            .combine(
                context.getValue(dayKey, 0)
            ) { counter, day ->
                if (day != getTodaysDay())
                    return@combine 0
                counter
            }
    }

    companion object {
        const val FEATURE_IMAGE_TO_IMAGE = "image_to_image"
        const val FEATURE_TEXT_TO_IMAGE = "text_to_image"
    }
}
