/*
 * Lists the editor's aspect-ratio choices, pairing each label and ratio with a drawable icon and
 * an engine Resolution, which defaults to FHD_PORT.
 */
package com.ixnerex.commonandroid.ui.components.ratio

import com.garlero.engine.model.Resolution
import com.garlero.resources.R

/**
 * ratio is width over height, so 16:9 gives about 1.778 and 9:16 about 0.5625.
 */
enum class EditorRatio(val title: String, val ratio: Float, val icon: Int, val res : Resolution = Resolution.FHD_PORT) {
    RATIO_16_9("16:9", 16f / 9f, R.drawable.ratio_youtube, res = Resolution.FHD_LAND),
    RATIO_3_4("3:4", 3f / 4f, R.drawable.ratio_instagram, res = Resolution.R3x4),
    RATIO_1_1("1:1", 1f / 1f, R.drawable.ratio_instagram_second, res = Resolution.SQUARE),
    RATIO_9_16("9:16", 9f / 16f, R.drawable.ratio_tiktok, res = Resolution.FHD_PORT)
}
