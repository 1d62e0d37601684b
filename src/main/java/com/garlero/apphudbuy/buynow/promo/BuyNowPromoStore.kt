/*
 * Persists Buy Now promo flow state in a Preferences DataStore file: two boolean flags, a shown
 * counter, and one epoch-millisecond timestamp per PromoBuyNowType. Each getter reads the current
 * snapshot by mapping the data flow through readFlow with a default and calling first(), so absent
 * keys read as false or 0. Each setter runs a single edit transaction on the same store. The keys
 * are built once at construction and shared by reads and writes.
 */
package com.garlero.apphudbuy.buynow.promo

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.garlero.apphudbuy.buynow.PromoBuyNowType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Simple DataStore wrapper to keep Buy Now promo flow state.
 */
@Singleton
class BuyNowPromoStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * If the file cannot be parsed, the handler logs the problem and swaps in empty preferences,
     * so every getter then returns its default instead of the read failing.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = DATASTORE_NAME,
        corruptionHandler = ReplaceFileCorruptionHandler {
            Log.e(TAG, "DataStore corruption detected, replacing with empty preferences")
            emptyPreferences()
        }
    )

    private val userClosedOnboardingKey = booleanPreferencesKey(KEY_USER_CLOSED_ONBOARDING)
    private val birdDialogShownKey = booleanPreferencesKey(KEY_BIRD_DIALOG_SHOWN)
    private val promoGeneralShownCountKey = longPreferencesKey(KEY_PROMO_GENERAL_SHOWN_COUNT)

    // One timestamp key per promo type, keyed by the enum's name
    private val promoShownTimestampKeys: Map<PromoBuyNowType, Preferences.Key<Long>> =
        PromoBuyNowType.entries.associateWith { type ->
            longPreferencesKey("$KEY_PROMO_SHOWN_TIMESTAMP_PREFIX${type.name}")
        }

    suspend fun userClosedOnboardingBuyNow(): Boolean = readFlow(userClosedOnboardingKey, false).first()

    suspend fun birdDialogShown(): Boolean = readFlow(birdDialogShownKey, false).first()

    suspend fun promoGeneralShownCount(): Long = readFlow(promoGeneralShownCountKey, 0L).first()

    /**
     * Each key name is the prefix followed by the enum constant's name, so renaming a constant
     * makes that type read as 0 again. getValue cannot miss here, because the map was built from
     * every entry of the enum.
     */
    suspend fun getPromoShownTimestamp(type: PromoBuyNowType): Long =
        readFlow(promoShownTimestampKeys.getValue(type), 0L).first()

    suspend fun setUserClosedOnboardingBuyNow(value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[userClosedOnboardingKey] = value
        }
    }

    suspend fun setBirdDialogShown(value: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[birdDialogShownKey] = value
        }
    }

    /**
     * The read and the write happen inside one edit block, so concurrent calls each see the result
     * of the previous one. With no stored value, the first call stores 1.
     */
    suspend fun incrementPromoGeneralShownCount() {
        context.dataStore.edit { prefs ->
            val current = prefs[promoGeneralShownCountKey] ?: 0L
            prefs[promoGeneralShownCountKey] = current + 1
        }
    }

    suspend fun savePromoShownTimestamp(type: PromoBuyNowType, epochMs: Long) {
        context.dataStore.edit { prefs ->
            prefs[promoShownTimestampKeys.getValue(type)] = epochMs
        }
    }

    /**
     * Writing 0L reads back the same as a key that was never set, because getPromoShownTimestamp
     * defaults to 0.
     */
    suspend fun resetPromoShownTimestamp(type: PromoBuyNowType) {
        context.dataStore.edit { prefs ->
            prefs[promoShownTimestampKeys.getValue(type)] = 0L
        }
    }

    private fun <T> readFlow(key: Preferences.Key<T>, default: T): Flow<T> =
        context.dataStore.data.map { prefs -> prefs[key] ?: default }

    companion object {
        private const val TAG = "BuyNowPromoStore"
        private const val DATASTORE_NAME = "buy_now_promo_store"
        private const val KEY_USER_CLOSED_ONBOARDING = "user_closed_onboarding_buy_now"
        private const val KEY_BIRD_DIALOG_SHOWN = "bird_dialog_shown"
        private const val KEY_PROMO_GENERAL_SHOWN_COUNT = "promo_general_after_main_shown_count"
        private const val KEY_PROMO_SHOWN_TIMESTAMP_PREFIX = "promo_buy_now_shown_timestamp_"
    }
}
