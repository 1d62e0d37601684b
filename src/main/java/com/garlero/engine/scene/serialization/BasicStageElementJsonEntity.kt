/*
 * Holds the state common to all serialized stage elements: bounds, transform, metadata, visible
 * time range, id, layout params and alpha. Each concrete subclass adds its own fields and turns
 * itself back into a live element through deserialize.
 */
package com.garlero.engine.scene.serialization

import android.graphics.Matrix
import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.serializers.LongRangeSerializer
import com.garlero.engine.serializers.MatrixSerializer
import com.garlero.engine.serializers.RectFSerializer
import com.garlero.engine.templates.entity.LayoutParamsSerializeEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class BasicStageElementJsonEntity {
    @Serializable(with = RectFSerializer::class)
    var rect: RectF = RectF()

    @Serializable(with = MatrixSerializer::class)
    var matrix: Matrix = Matrix()

    var metaData: HashMap<String, String> = HashMap()

    @Serializable(with = LongRangeSerializer::class)
    var timeRange: LongRange? = 0L..Long.MAX_VALUE

    var id: String? = null

    @SerialName("layout_params")
    var layoutParams: LayoutParamsSerializeEntity? = null

    @SerialName("lock_layout_params_on_ratio_change")
    var lockLayoutParamsOnRatioChange: Boolean = false

    /**
     * Omitted alpha decodes as 255, the top of Android's 0–255 alpha scale.
     */
    var alpha: Int? = 255

    /**
     * The loader is passed in so that subclasses that need stickers can resolve them while
     * rebuilding.
     */
    abstract fun deserialize(stickerLoader: StickerLoader): BasicStageElement
}
