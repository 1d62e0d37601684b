/*
 * Serializable set of the two origins a SongEntity can come from.
 */
package com.garlero.music.core.entity

import kotlinx.serialization.Serializable

@Serializable
enum class SongSource {
    SIDLY,
    CUSTOM,
}
