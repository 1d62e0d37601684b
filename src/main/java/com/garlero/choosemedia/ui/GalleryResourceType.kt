/*
 * Lists the three kinds of gallery media: images, videos and GIFs.
 */
package com.garlero.choosemedia.ui

enum class GalleryResourceType {
    IMAGE,
    VIDEO,
    GIF,
}
