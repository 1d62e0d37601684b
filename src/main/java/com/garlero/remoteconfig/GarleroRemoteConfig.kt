/*
 * Exposes Firebase Remote Config parameters as Kotlin Flows that emit again whenever the active
 * config changes. A lazily built client takes its fetch interval and defaults from two abstract
 * hooks that a subclass supplies. The constructor waits for initialization, then fetches and
 * activates, and also listens for real-time updates. Each success bumps a shared counter held in a
 * StateFlow. Every getter maps that counter to a fresh read of its key and drops repeats, so
 * collectors see the current value first and afterwards only real changes.
 */
package com.garlero.remoteconfig

import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

abstract class GarleroRemoteConfig {

    /**
     * Only ever grows, so each notify gives the StateFlow a new value. A StateFlow ignores an
     * assignment equal to its current value, so a repeated value would not wake collectors.
     */
    private var configChangeCounter = 0L

    /**
     * Built on first access, which the init block triggers. The abstract hooks therefore run
     * during superclass construction, before subclass property initializers, so they must not rely
     * on subclass state.
     */
    internal val remoteConfig by lazy {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds()
            })
            setDefaultsAsync(defaultsFile())
        }
    }

    /**
     * Starts at 0, so a new collector reads its key at once instead of waiting for the first
     * change.
     */
    private val configChangeTrigger = MutableStateFlow(0L)

    init {
        remoteConfig.ensureInitialized().addOnSuccessListener {
            // Makes collectors re-read once stored activated values and defaults are loaded,
            // before the network fetch completes.
            notifyConfigChanged()
            remoteConfig.fetchAndActivate()
                .addOnSuccessListener {
                    Log.d(TAG, "init OnSuccessListener")
                    notifyConfigChanged()
                    logFullConfig()
                }
                .addOnFailureListener {
                    Log.d(TAG, "init OnFailureListener")
                }
                .addOnCanceledListener {
                    Log.d(TAG, "init OnCanceledListener")
                }
        }
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                Log.d(TAG, "config updated: " + configUpdate.updatedKeys)
                // Values from a real-time update stay inactive until activate succeeds, and
                // notifying earlier would only re-read the old values.
                remoteConfig.activate().addOnSuccessListener { notifyConfigChanged() }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                Log.e(TAG, "config update error", error)
            }
        })
    }

    private fun notifyConfigChanged() {
        // Example: the counter goes from 2 to 3, the StateFlow emits 3, and every flow from
        // getValue re-reads its key.
        configChangeTrigger.value = ++configChangeCounter
    }

    fun getString(key: String): Flow<String> = getValue(key) { it.getString(key) }
    fun getBoolean(key: String): Flow<Boolean> = getValue(key) { it.getBoolean(key) }
    fun getLong(key: String): Flow<Long> = getValue(key) { it.getLong(key) }

    // Re-reads the value every time the config changes and emits only when it differs.
    private fun <T> getValue(key: String, valueGetter: (FirebaseRemoteConfig) -> T): Flow<T> {
        // Trace: trigger 0 reads "a" and emits it, trigger 1 reads "a" again and is dropped,
        // trigger 2 reads "b" and emits it. StateFlow conflates, so rapid notifies may collapse
        // into one read.
        return configChangeTrigger
            .map { valueGetter(remoteConfig) }
            .distinctUntilChanged()
    }

    /**
     * toInt keeps the low 32 bits, so a value outside the Int range wraps.
     */
    fun freeFirstFeatureUse(): Flow<Int> = getLong(FREE_FIRST_FEATURE_USE_KEY).map { it.toInt() }
    fun showBuyNowAfterOnboarding(): Flow<Boolean> = getBoolean(SHOW_BUYNOW_AFTER_ONBOARDING)
    fun getOurAppsConfig(): Flow<String> = getString(OUR_APPS_CONFIG)

    private fun logFullConfig() {
        // Runs only after a successful fetch and activate, and logs every active key with its
        // value as a string.
        remoteConfig.all.map { it.key }.forEach { key ->
            Log.d(TAG, "key = $key, value = ${remoteConfig[key].asString()}")
        }
    }

    /**
     * Returns the XML resource id holding the Remote Config parameter defaults.
     */
    abstract fun defaultsFile(): Int

    /**
     * Defines the minimum interval, in seconds, that must pass before another fetch may be attempted.
     */
    abstract fun minimumFetchIntervalInSeconds(): Long

    companion object {
        const val TAG = "GarleroRemoteConfig"

        const val SHOW_BUYNOW_AFTER_ONBOARDING = "show_buynow_after_onboarding"

        const val OUR_APPS_CONFIG = "our_apps_config"
        const val FREE_FIRST_FEATURE_USE_KEY = "free_first_feature_use"

        const val ITUNES_MUSIC_FEATURE_ENABLED = "itunes_music_feature_enabled"
        /**
         * These keys have no accessor of their own, so callers pass them to getString, getBoolean
         * or getLong.
         */
        const val OPEN_AI_PHOTO_MODEL = "android_open_ai_photo_model"
        const val OPEN_AI_SIMPLE_TEXT_MODEL = "android_open_ai_simple_text_model"
        const val OPEN_AI_SMART_TEXT_MODEL = "android_open_ai_smart_text_model"

        // promo tweaks
        const val PROMO_AFTER_ONBOARDING_ENABLED = "promo_after_onboarding_enabled"
        const val PROMO_MAIN_BUY_NOW_ENABLED = "promo_main_buy_now_enabled"
        const val GENERAL_PROMO_MAIN_BUY_NOW_TIMES = "general_promo_main_buy_now_times"
        const val PROMO_BUY_NOW_TYPE = "promo_buy_now_type"
    }

    fun itunesMusicEnabled(): Flow<Boolean> = getBoolean(ITUNES_MUSIC_FEATURE_ENABLED)

    //promo tweaks
    fun promoAfterOnboardingEnabled(): Flow<Boolean> = getBoolean(PROMO_AFTER_ONBOARDING_ENABLED)
    fun promoMainBuyNowEnabled(): Flow<Boolean> = getBoolean(PROMO_MAIN_BUY_NOW_ENABLED)
    fun generalPromoMainBuyNowTimes(): Flow<Long> = getLong(GENERAL_PROMO_MAIN_BUY_NOW_TIMES)
    fun promoBuyNowType(): Flow<String> = getString(PROMO_BUY_NOW_TYPE)
}
