/*
 * Pairs a song with a CachedSong record that may be null.
 */
package com.garlero.music.data.db.model

class SongWithFile (
    val song: Song,
    val cachedSong: CachedSong?
) {
    override fun toString(): String {
        return "SongWithFile(user=$song, cachedSong=$cachedSong)"
    }
}
