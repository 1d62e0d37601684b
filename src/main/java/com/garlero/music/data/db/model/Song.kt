/*
 * Holds one song's metadata as read-only fields with a readable string form.
 */
package com.garlero.music.data.db.model

class Song(
    val id: String,
    val artist: String,
    val fragmentUrl: String,
    val url: String,
    val urlM4A: String,
    val length: Double,
    val title: String,
    val genreId: String
) {
    override fun toString(): String {
        // Every field except urlM4A appears in the output.
        return "Song(id='$id', artist='$artist', fragmentUrl='$fragmentUrl', url='$url', length=$length, title='$title', genreId='$genreId')"
    }
}
