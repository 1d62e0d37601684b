/*
 * Returns strings from a fixed list in round-robin order, wrapping back to the start after the
 * last one. An empty list yields an empty string.
 */
package com.garlero.engine.templates.entity

class UriSpinner(private val uris: List<String>) {

    private var index = 0

    fun next(): String {
        if (uris.isEmpty()) return ""
        val uri = uris[index]
        index++
        if (index >= uris.size) {
            index = 0
        }
        return uri
    }

    fun skip(count: Int) {
        // Overshooting resets the index to 0 instead of wrapping around. For example, with 3 uris
        // at index 1, skip(5) lands on 0.
        index += count
        if (index >= uris.size) {
            index = 0
        }
    }
}
