/*
 * Holds a collage element's saved state as a Gson-mapped data class, with every property under an
 * explicit JSON key and nested values kept in their own serializable forms (basic element, colour,
 * image drawers, layout, shadow). When built in code, the Kotlin defaults give a gray background,
 * a border width of 10 and both flags true.
 */
package com.garlero.engine.scene.collage

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.text.ElementColorSerializable
import com.garlero.engine.scene.text.shadow.ShadowSerializable
import com.garlero.engine.scene.text.toSerializable

/**
 * The drawers, width, height, cellPlaceholder and shadowConfig fields are nullable, so readers
 * must handle them being absent.
 */
data class CollageElementSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,

    @SerializedName("backgroundColor")
    val backgroundColor: ElementColorSerializable = ElementColorModel(Color.GRAY).toSerializable(),

    @SerializedName("drawers")
    val drawers: List<ImageNodeDrawer.ImageDrawerSerializable>?,

    @SerializedName("nodeConfig")
    val nodeConfig: String,

    @SerializedName("collageLayout")
    val layout: CollageLayoutSerializable,

    @SerializedName("borderWidth")
    val borderWidth: Float = 10f,


    @SerializedName("supportsLayerChange")
    val supportsLayerChange: Boolean = true,

    @SerializedName("fillViewPort")
    val fillViewPort: Boolean = true,

    @SerializedName("width")
    val width: Float? = null,

    @SerializedName("height")
    val height: Float? = null,

    @SerializedName("cellPlaceholder")
    val cellPlaceholder: CollageCellPlaceholder? = null,

    @SerializedName("shadowConfig")
    val shadowConfig: ShadowSerializable? = null
)
