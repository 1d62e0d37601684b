/*
 * Forwards analytics events to Firebase Analytics and sends log lines, custom keys and non-fatal
 * exceptions to Crashlytics. Analytics collection is switched on the first time the object is
 * used, and both event paths check the same enabled flag.
 */
package com.ixnerex.commonandroid.events

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object EventTracker {
    /**
     * When false, trackEvent and trackCustom drop events, while the Crashlytics methods still run.
     */
    private val FIREBASE_TRACKING_ENABLED = true

    /**
     * Read on first access to the object, so Firebase must already be initialized by then.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    init {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    fun trackEvent(name: String, params: Bundle? = null) {
        trackToFirebase(name, params)
    }

    fun setFirebaseKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    fun logToCrashLytics(text: String) {
        FirebaseCrashlytics.getInstance().log(text)
    }

    fun trackNonFatalToFirebase(e: java.lang.Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    private fun trackToFirebase(name: String, params: Bundle?) {
        if (FIREBASE_TRACKING_ENABLED) {
            firebaseAnalytics.logEvent(name, params)
        }
    }

    fun trackCustom(name: String, block: ParametersBuilder.() -> Unit) {
        if (FIREBASE_TRACKING_ENABLED) {
            // The builder gathers parameters into a Bundle, e.g. trackCustom(name) { param(k, v) }
            // logs one parameter.
            val bundleBuilder = ParametersBuilder().apply(block)
            firebaseAnalytics.logEvent(name, bundleBuilder.bundle)
        }
    }
}
