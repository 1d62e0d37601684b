package com.garlero.choosemedia.ui

/**
 * The chooser's source tabs. Ordinals are stored as the last used tab (ChooseMediaTypeFlow), so
 * new entries go at the end.
 */
enum class ChooseMediaType {
    GALLERY,
    PEXELS_IMAGE,
    PEXELS_VIDEO,
    UNSPLASH,
    COLLECTIONS,
    COLORS
}
