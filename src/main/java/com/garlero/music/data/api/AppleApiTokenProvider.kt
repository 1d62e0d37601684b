package com.garlero.music.data.api

/**
 * Supplies the developer token that every Apple Music API request carries.
 */
interface AppleApiTokenProvider {
    suspend fun getAppleApiToken(): String
}
