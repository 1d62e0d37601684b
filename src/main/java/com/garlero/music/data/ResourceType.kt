package com.garlero.music.data

/**
 * The kinds of content the music repo fetches from its server.
 */
enum class ResourceType {
    MUSIC_GENRE,
}
