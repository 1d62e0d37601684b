/*
 * Pairs a render clip with its id and a layer number, defaulting to 1.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

data class ClipWrapper (
    val clip: RenderClipBasic,
    val id: String,
    val layer: Int = 1)
