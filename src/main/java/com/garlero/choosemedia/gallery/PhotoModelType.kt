/*
 * Kinds of media item a PhotoModel can hold.
 */
package com.garlero.choosemedia.gallery

enum class PhotoModelType { IMAGE, VIDEO, GIF }
