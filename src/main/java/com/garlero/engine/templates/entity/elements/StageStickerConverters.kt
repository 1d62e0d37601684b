/*
 * Converts stage stickers to and from their serializable template entities, and maps shadow
 * settings both ways. Saving reads the sticker's colors, border, frame, filter and
 * background-removal state, and asks the template content provider to turn the sticker path into
 * an id. Restoring builds a new sticker and applies the base entity, colors, shadow and border.
 * For media placeholders, restoring also stores a deferred one-time call that reapplies the frame
 * and clip shape, and takes the image from the URI spinner. Regular stickers get their path back
 * from the stored id.
 */
package com.garlero.engine.templates.entity.elements

import android.os.Build

import com.garlero.engine.RenderCore
import com.garlero.engine.model.BackgroundImageUrl
import com.garlero.engine.scene.sticker.OneTimeCall
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.sticker.StickerMaskStroke
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.isBackgroundRemoved
import com.garlero.engine.scene.sticker.markBackgroundRemoved
import com.garlero.engine.scene.sticker.restoredStickerBorder
import com.garlero.engine.scene.sticker.type
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.engine.templates.entity.ShadowConfigSerializeEntity
import com.garlero.engine.templates.entity.StageElementSerializeEntity
import com.garlero.engine.templates.entity.UriSpinner
import com.garlero.engine.templates.entity.basicSerializable
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toSerializable

suspend fun StageSticker.toSerializable(
    templateContentProvider: TemplateContentProvider,
): StageElementSerializeEntity {
    // Media placeholders save an empty sticker id, because on restore their image comes from the
    // URI spinner instead.
    val isMediaPlaceholder = type == StickerType.MEDIA

    val clipShapeSvg = this.clipShapeSvg

    val stickerSerializableEntity = this.basicSerializable()

    // The border color is written to both the border and the shape-border fields. The shape-border
    // width stays 0 unless a clip shape exists. An empty frame texture path is saved as null,
    // intensity is saved only with a filter, and removeBackground can be true only for
    // placeholders.
    return StageElementSerializeEntity.StageStickerSerializableEntity(
        base = stickerSerializableEntity,
        stickerId = if (isMediaPlaceholder)
            ""
        else
            templateContentProvider.provideStickerIdByPath(currentStickerPath ?: "").orEmpty(),
        fillColor = this.fillColor.toSerializable(),
        isMediaPlaceholder = isMediaPlaceholder,
        frameId = this.frameId,
        clipShapeSvg = clipShapeSvg,
        shadowConfig = this.shadowConfig?.toSerializable(),
        borderColor = this.borderConfig.color.toSerializable(),
        borderWidth = this.borderConfig.width,
        shapeBorderColor = this.borderConfig.color.toSerializable(),
        shapeBorderWidth = if (clipShapeSvg != null) this.borderConfig.width else 0f,
        frameBackGroundUrl = this.svgFrameBackground?.texturePath?.takeIf { it.isNotEmpty() },
        filterId = this.currentLutFilter?.id,
        filterIntensity = if (this.currentLutFilter != null)
            this.lutFilterIntensity
        else
            null,
        removeBackground = isMediaPlaceholder && isBackgroundRemoved()
    )
}

suspend fun StageElementSerializeEntity.StageStickerSerializableEntity.toStageSticker(
    templateContentProvider: TemplateContentProvider,
    stickerLoader: StickerLoader,
    uriSpinner: UriSpinner,
    cutOutPhoto: (suspend (String) -> String?)? = null,
): StageSticker {
    // SVG-фрейм создаётся по bounds из base, иначе с нулевыми размерами.
    val initX: Float
    val initY: Float
    val initW: Float
    val initH: Float
    // Frames start from the saved bounds, converted from center to top-left: for example, cX 100
    // and width 40 give initX 80.
    if (clipShapeSvg != null) {
        initX = base.cX - base.width / 2f
        initY = base.cY - base.height / 2f
        initW = base.width
        initH = base.height
    } else {
        initX = 0f
        initY = 0f
        initW = 0f
        initH = 0f
    }

    val stageSticker = StageSticker(
        x = initX,
        y = initY,
        width = initW,
        height = initH,
        stickerLoader = stickerLoader
    )
    stageSticker.readEntity(base)

    // The fill color is replaced only when one was saved; otherwise the sticker keeps its
    // constructor value.
    this.fillColor?.toColorModel()?.also { stageSticker.fillColor = it }

    stageSticker.opacity = base.opacity

    this.shadowConfig?.let {
        stageSticker.shadowConfig = it.toShadowConfig()
    }

    // Missing widths become 0 and missing colors stay null. isFrame tells restoredStickerBorder
    // whether a clip shape is present.
    val borderWidth = this.borderWidth ?: 0f
    val borderColor = this.borderColor?.toColorModel()
    val shapeBorderWidth = this.shapeBorderWidth ?: 0f
    val shapeBorderColor = this.shapeBorderColor?.toColorModel()
    val isFrame = clipShapeSvg != null
    stageSticker.borderConfig = restoredStickerBorder(
        borderWidth, borderColor, shapeBorderWidth, shapeBorderColor, isFrame
    )

    if (this.isMediaPlaceholder) {
        stageSticker.type = StickerType.MEDIA
        // Frame, frame background and clip-shape setup wait in a OneTimeCall. Afterwards the
        // sticker is moved so its transformed pivot lands on the saved center: a pivot at (50,50)
        // with center (120,80) gives a translation of (70,30).
        stageSticker.restoreOneTimeCall = OneTimeCall {
            frameId?.let {
                stageSticker.setFrame(it, true)

                frameBackGroundUrl?.let {
                    stageSticker.setFrameBackgroundFromSelected(
                        BackgroundImageUrl(url = it)
                    )
                }
            }

            clipShapeSvg?.let { stageSticker.setSlipSvgShape(it, preserveOriginRect = true) }

            val tp = stageSticker.pivotTransformed

            stageSticker.translate(base.cX - tp.x, base.cY - tp.y)
        }
        // Each placeholder takes the next URI from the spinner.
        val imageUri = uriSpinner.next()
        // A cut-out runs only when removal was saved, the URI is non-empty and a cutter was given.
        // If cutOutPhoto returns null, the original URI is used without a removal mark.
        val masterPath = if (removeBackground && imageUri.isNotEmpty() && cutOutPhoto != null) {
            cutOutPhoto(imageUri)
        } else null
        if (masterPath != null) {
            stageSticker.markBackgroundRemoved(masterPath, imageUri, listOf(StickerMaskStroke.centerSeed()))
        }
        stageSticker.currentStickerPath = masterPath ?: imageUri
    }

    // The filter is applied in a callback, and only on API 33 or higher; a missing intensity
    // defaults to 1.
    this.filterId?.let { filterId ->
        RenderCore.filtersProvider?.getFilterById(filterId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                stageSticker.setLutFilter(it, filterIntensity ?: 1f, RenderCore.appContext)
            }
        }
    }

    // An empty id leaves the path unset.
    if (!this.isMediaPlaceholder && stickerId.isNotEmpty()) {
        val stickerPath = templateContentProvider.provideStickerPathById(stickerId)

        stageSticker.currentStickerPath = stickerPath
    }

    return stageSticker
}

/**
 * Copies radius, offsets and color field by field, matching toShadowConfig below.
 */
fun ShadowConfig.toSerializable() = ShadowConfigSerializeEntity(
    radius = radius,
    dx = dx,
    dy = dy,
    color = color
)

fun ShadowConfigSerializeEntity.toShadowConfig() = ShadowConfig(
    radius = radius,
    dx = dx,
    dy = dy,
    color = color
)
