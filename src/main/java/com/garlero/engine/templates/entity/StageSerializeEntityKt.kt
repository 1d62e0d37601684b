/*
 * Converts a stage to a serializable entity and back. Stage.toSerializable turns each supported
 * element type into its entity, drops the rest, and adds a background entity. getStageElements
 * goes the other way and hands the user's images to sticker placeholders through one UriSpinner
 * that all sticker conversions share in element order. prepareLabelsIdsForSerialization renames
 * label ids in place and returns the same stage, so it can be chained before toSerializable.
 */
package com.garlero.engine.templates.entity

import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.background.ColorBackSerializer
import com.garlero.engine.scene.background.UrlBackSerializer
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.engine.templates.entity.elements.toCollageElement
import com.garlero.engine.templates.entity.elements.toSerializable
import com.garlero.engine.templates.entity.elements.toShapeStageElement
import com.garlero.engine.templates.entity.elements.toStageLabel
import com.garlero.engine.templates.entity.elements.toStageSticker
import com.garlero.engine.templates.entity.elements.toWidgetStageElement

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

/**
 * Assigns ordered template ids to the stage labels, starting from the 1st label.
 *
 * @return stage with proper labels order
 */
fun Stage.prepareLabelsIdsForSerialization(): Stage {
    // Local extension that turns a label's position into a word. Positions 1 to 4 are spelled out,
    // and any other number gets a "th" suffix, e.g. 5 becomes "5th".
    fun Int.id(): String {
        return when (this) {
            1 -> "first"
            2 -> "second"
            3 -> "third"
            4 -> "fourth"
            else -> "${this}th"
        }
    }
    // The counter goes up only for labels, so the third label gets "template:third" even when
    // stickers or shapes sit between the labels.
    var placeholderNumber = 1
    elements
        .filterIsInstance<StageLabel>()
        .forEach {
            // This overwrites the id on the live label object, so any id it had before is lost.
            it.id = "template:${placeholderNumber.id()}"
            placeholderNumber++
        }
    return this
}

suspend fun Stage.toSerializable(templateContentProvider: TemplateContentProvider): StageSerializeEntity {
    // Element types not listed below map to null, and mapNotNull removes them, so the entity can
    // hold fewer elements than the stage.
    val elements: List<StageElementSerializeEntity> = this.elements.mapNotNull { element ->
        when (element) {
            is StageLabel -> element.toSerializable(templateContentProvider)

            is StageSticker -> {
                element.toSerializable(templateContentProvider)
            }

            is CollageElement -> {
                element.toSerializeEntity(templateContentProvider)
            }

            is ShapeStageElement -> {
                element.toSerializable()
            }

            is WidgetStageElement -> {
                element.toSerializable()
            }

            else -> null
        }
    }
    // A background entity is built only when there is both a drawable and a serializer; otherwise
    // background stays null.
    val background = if (backgroundDrawable != null) {
        val serializer = backgroundSerializer
        // Only the first collage element is checked. With no collage the safe call yields null,
        // which is not NO_LAYOUT, so the flag is false.
        val hasCollageWithoutLayout =
            (this.elements.firstOrNull { it is CollageElement } as CollageElement?)?.activeLayout == CollageLayout.NO_LAYOUT
        // color is set only for a ColorBackSerializer and url only for a UrlBackSerializer.
        // isTemplateDirection is true only for type "url" when no layout-less collage is present.
        if (serializer != null) {
            BackgroundSerializeEntity(
                type = serializer.type,
                color = (serializer as? ColorBackSerializer)?.color?.toSerializable(),
                isTemplateDirection = serializer.type == "url" && !hasCollageWithoutLayout,
                url = (serializer as? UrlBackSerializer)?.url
            )
        } else {
            null
        }
    } else {
        null
    }
    // toInt truncates the viewport sizes, e.g. 1080.7 is stored as 1080.
    return StageSerializeEntity(
        viewPortWidth = viewPortWidth.toInt(),
        viewPortHeight = viewPortHeight.toInt(),
        elements = elements,
        background = background,
    )
}

/**
 * Builds the resolution from the entity's stored viewport width and height.
 */
val StageSerializeEntity.resolution get() = Resolution(viewPortWidth, viewPortHeight)

/**
 * Returns list of [StageElement] parsed from [StageSerializeEntity].
 * @param imageUris User selected images to fill placeholders.
 * @param cutOutPhoto optional provider of an URI of a cut out photo for a source.
 */
suspend fun StageSerializeEntity.getStageElements(
    templateContentProvider: TemplateContentProvider,
    stickerLoader: StickerLoader,
    collageCollectionsProvider: CollageCollectionsProvider,
    imageUris: List<String> = emptyList(),
    cutOutPhoto: (suspend (source: String) -> String?)? = null
): List<StageElement> {
    // Surplus images are skipped so the last images in the list go to the placeholders. With 5
    // images and 3 placeholders the spinner skips 2; with 2 images and 3 placeholders it skips 0.
    val urisSpinner = UriSpinner(uris = imageUris)
    val placeholdersCount = elements.count { it is StageElementSerializeEntity.StageStickerSerializableEntity && it.isMediaPlaceholder }
    val userSelectedImagesCount = imageUris.size
    val imagesBeyondPlaceholders = userSelectedImagesCount - placeholdersCount
    val pathsToSkip = imagesBeyondPlaceholders.coerceAtLeast(0)
    urisSpinner.skip(pathsToSkip)

    // buffer lets the source emit ahead in its own coroutine, but map still handles elements one
    // at a time in order, so placeholders take URIs in element order.
    val flow = elements.asFlow()
        .buffer()
        .map {
            when (it) {
                is StageElementSerializeEntity.StageLabelSerializableEntity -> {
                    it.toStageLabel(templateContentProvider)
                }

                is StageElementSerializeEntity.StageStickerSerializableEntity -> {
                    it.toStageSticker(
                        templateContentProvider = templateContentProvider,
                        stickerLoader = stickerLoader,
                        uriSpinner = urisSpinner,
                        cutOutPhoto = cutOutPhoto,
                    )
                }

                is StageElementSerializeEntity.CollageElementSerializableEntity -> {
                    // Collages get the full imageUris list, not the spinner, so the skip above
                    // does not affect them.
                    it.toCollageElement(
                        templateContentProvider = templateContentProvider,
                        stickerLoader = stickerLoader,
                        collageCollectionsProvider = collageCollectionsProvider,
                        imageUris = imageUris,
                    )
                }

                is StageElementSerializeEntity.ShapeStageElementSerializableEntity -> {
                    it.toShapeStageElement(stickerLoader)
                }

                is StageElementSerializeEntity.WidgetStageElementSerializableEntity -> {
                    it.toWidgetStageElement()
                }

                else -> {
                    // Unknown entity types become null here, and filterNotNull drops them.
                    null
                }
            }
        }
        .filterNotNull()
    // toList suspends until every element is converted and keeps the original element order.
    return flow.toList()
}
