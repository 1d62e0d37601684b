/*
 * Describes a saved stage as a Gson-mapped data class holding a viewport size, one list per
 * element kind, two lists of plain strings, an optional background and an optional bundleStr.
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep 1024f, an empty list or null. The JSON key for background is spelled backGround.
 */
package com.garlero.engine.scene

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.background.BackgroundSerializable
import com.garlero.engine.scene.collage.CollageElementSerializable
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplateSerializable
import com.garlero.engine.scene.shape.ShapeElementSerializable
import com.garlero.engine.scene.sticker.StageGifSerializable
import com.garlero.engine.scene.sticker.StageStickerSerializable
import com.garlero.engine.scene.text.StageLabelSerializable

/**
 * Kotlin reports a warning at each use of this class and names StageJsonEntity as the replacement,
 * while the JSON keys stay the same.
 */
@Deprecated("Use StageJsonEntity instead")
data class StageSerializable(
    @SerializedName("viewPortWidth")
    val viewPortWidth: Float = 1024f,
    @SerializedName("viewPortHeight")
    val viewPortHeight: Float = 1024f,

    @SerializedName("labels")
    val labels: List<StageLabelSerializable> = arrayListOf(),
    @SerializedName("stickers")
    val stickers: List<StageStickerSerializable> = arrayListOf(),
    @SerializedName("gifMovies")
    val gifMovies: List<StageGifSerializable> = arrayListOf(),
    @SerializedName("collages")
    val collages: List<CollageElementSerializable> = arrayListOf(),
    @SerializedName("watermarks")
    val watermarks: List<WaterMarkTemplateSerializable> = arrayListOf(),
    @SerializedName("shapes")
    val shapes: List<ShapeElementSerializable> = arrayListOf(),

    @SerializedName("compositions")
    val compositions: List<String> = arrayListOf(),

    @SerializedName("stageWaterMarks")
    val stageWaterMarks: List<String> = arrayListOf(),

    @SerializedName("backGround")
    val background: BackgroundSerializable? = null,

    @SerializedName("bundleStr")
    val bundleStr: String? = null,

    )
