/*
 * Holds one app entry, encoded and decoded by kotlinx.serialization.
 */
package com.garlero.settings.data

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfigAppItem(
    val name: String,
    val packageName: String,
    val version: Int
)
