/*
 * Supplies the shared remote config base with this app's defaults resource, fetch interval and
 * Apple Music token key.
 */
package com.garlero.watermark.config

import com.garlero.remoteconfig.GarleroRemoteConfig
import com.garlero.watermark.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class RemoteConfigImpl @Inject constructor() : GarleroRemoteConfig(), RemoteConfig {

    override fun getAppleApiToken(): Flow<String> = getString(APPLE_MUSIC_API_KEY_KEY)

    override fun defaultsFile(): Int = R.xml.remote_config_defaults

    /**
     * Cached values are refetched no sooner than 31200 s, about 8 h 40 min.
     */
    override fun minimumFetchIntervalInSeconds(): Long = 31200L

    companion object {
        const val APPLE_MUSIC_API_KEY_KEY = "apple_music_api_key"
    }
}
