/*
 * Supplies the Apple API token as a Flow that callers collect.
 */
package com.garlero.watermark.config

import kotlinx.coroutines.flow.Flow

interface RemoteConfig {
    fun getAppleApiToken(): Flow<String>
}
