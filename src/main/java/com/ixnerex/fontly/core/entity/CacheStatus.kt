package com.ixnerex.fontly.core.entity

/**
 * Whether an item's file is on the device: not at all, being downloaded (progress in percent), or
 * stored.
 */
sealed class CacheStatus {
    object None : CacheStatus()
    data class Downloading(val progress: Int = 0) : CacheStatus()
    object AvailableOffline : CacheStatus()
}
