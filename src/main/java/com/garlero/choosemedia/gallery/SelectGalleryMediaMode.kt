/*
 * Maps each gallery selection mode to MIME filters: mimes lists every pattern, and mime gives a
 * single string.
 */
package com.garlero.choosemedia.gallery

enum class SelectGalleryMediaMode {
    IMAGE, GIF, VIDEO, ALL;

    val mimes: Array<String>
        get() = when (this) {
            IMAGE -> arrayOf("image/*")
            GIF -> arrayOf("image/gif")
            VIDEO -> arrayOf("video/*")
            ALL -> arrayOf("image/*", "video/*")
        }

    val mime: String
        get() = when (this) {
            IMAGE -> "image/*"
            GIF -> "image/gif"
            VIDEO -> "video/*"
            ALL -> "*/*"
        }
}
