/*
 * Effect file formats: square and story.
 */
package com.ixnerex.fontly.data.repo

enum class EffectFileType {
    SQUARE, STORY
}
