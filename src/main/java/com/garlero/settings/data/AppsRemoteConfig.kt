/*
 * A serializable app list where a missing apps field decodes as empty.
 */
package com.garlero.settings.data

import kotlinx.serialization.Serializable

@Serializable
data class AppsRemoteConfig(
    val apps: List<RemoteConfigAppItem> = emptyList(),
)
