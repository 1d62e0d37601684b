/*
 * Sends usage analytics events through EventTracker, each carrying a "count" from a new
 * FeatureUsageCounter.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.core.os.bundleOf
import com.ixnerex.commonandroid.events.EventTracker
import kotlinx.coroutines.flow.firstOrNull

class FeatureUsageFirebaseTracker(val context: Context) {

    suspend fun trackFeatureUsage(featureName: String) {
        // The count is incremented before sending, so the event includes this use.
        val usageCount = FeatureUsageCounter(context).incrementUsageCount(featureName)
        EventTracker.trackEvent(
            featureName,
            bundleOf("count" to usageCount)
        )
    }

    suspend fun trackFeatureLimitReachedUsage(featureName: String) {
        val eventName = "feature_limit_reached_$featureName"
        // Reads the count without incrementing it, and falls back to 0 if the flow emits nothing.
        val usageCount = FeatureUsageCounter(context)
            .getCurrentCounter(featureName)
            .firstOrNull() ?: 0
        EventTracker.trackEvent(
            eventName, bundleOf("count" to usageCount)
        )
    }
}
