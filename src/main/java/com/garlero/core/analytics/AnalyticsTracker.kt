/*
 * Analytics interface with a process-wide lateinit instance; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.garlero.core.analytics

import android.annotation.SuppressLint
import android.os.Bundle

interface AnalyticsTracker {
    fun trackEvent(eventName: String, params: Bundle? = null)

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AnalyticsTracker
    }
}
