/*
 * Keeps per-resource records in preferences storage: a last-update timestamp and a bundled version
 * number. The check functions read these records to decide whether a resource needs its first
 * load, a timed refresh or a bundled update. The matching record functions write the values those
 * checks read.
 */
package com.ixnerex.commonandroid.content

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.firstOrNull

abstract class BaseContentRepo(
    val ctx: Context
) {
    suspend fun shouldFirstLoad(
        key: String
    ): Boolean {
        val stored = ctx.getValue(
            getStoreKeyForResource(
                key
            ),
            0L
        ).firstOrNull()

        // A missing timestamp reads as the default 0, so this stays true until resourceUpdated
        // stores a time; an empty flow gives null and returns false.
        return stored == 0L
    }

    suspend fun resourceUpdated(
        key: String
    ) {
        ctx.save(
            getStoreKeyForResource(
                key
            ),
            System.currentTimeMillis()
        )
    }

    suspend fun shouldUpdateResourceByTimeout(key: String): Boolean {
        val ts = ctx.getValue(
            getStoreKeyForResource(
                key
            ),
            0L
        ).firstOrNull() ?: 0L

        // With nothing stored, ts is 0 and age equals the current time in milliseconds, far above
        // one day, so a never-updated resource is due.
        val age = System.currentTimeMillis() - ts
        // Strictly greater: a resource exactly 86,400,000 ms old is not yet due.
        return (age > UPDATE_INTERVAL)
    }

    private fun getStoreKeyForResource(
        key: String
    ): Preferences.Key<Long> {

        return longKey("last_updated_time_$key")
    }

    private fun getStoreKeyForResourceBundledUpdateVersion(
        key: String
    ): Preferences.Key<Int> {

        return intKey("last_updated_version_hardcoded_$key")
    }

    suspend fun shouldUpdateResourceBundled(
        key: String,
        version: Int
    ): Boolean {
        val stored = ctx.getValue(
            getStoreKeyForResourceBundledUpdateVersion(key),
            -1
        ).firstOrNull()

        // True unless the stored version equals the requested one; an unset key reads as -1, so it
        // matches only a requested version of -1.
        return !(stored != null && stored == version)
    }

    suspend fun resourceUpdatedBundled(
        key: String,
        version: Int
    ) {
        ctx.save(
            getStoreKeyForResourceBundledUpdateVersion(key),
            version
        )
    }

    companion object {
        /**
         * One day, which is 86,400,000 ms.
         */
        val UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(1)
    }
}
