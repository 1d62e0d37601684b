/*
 * Groups an ordered list of FrameData under one collection id.
 */
package com.garlero.engine.scene.decorators

data class FrameCollection(
    val id: String,
    val frames: List<FrameData>
)
