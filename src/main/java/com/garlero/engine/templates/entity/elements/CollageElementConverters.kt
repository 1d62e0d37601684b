/*
 * Turns a serialized collage entity into a live CollageElement. It first builds one node drawer
 * per serialized drawer, then passes them to the element, which reads its remaining state from the
 * same entity and the collections provider. The drawers are image drawers when URIs are given and
 * gray color placeholders otherwise.
 */
package com.garlero.engine.templates.entity.elements

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.engine.templates.entity.StageElementSerializeEntity

suspend fun StageElementSerializeEntity.CollageElementSerializableEntity.toCollageElement(
    templateContentProvider: TemplateContentProvider,
    stickerLoader: StickerLoader,
    collageCollectionsProvider: CollageCollectionsProvider,
    imageUris: List<String> = emptyList()
): CollageElement {
    // Создаем картинки с изображениями, если переданы URI
    val drawers = if (imageUris.isNotEmpty() && this.drawers != null) {
        this.drawers.mapIndexed { index, drawer ->
            ImageNodeDrawer(stickerLoader, index).apply {
                // Если есть изображение для этой позиции, устанавливаем его
                if (index < imageUris.size) {
                    val imageUri = imageUris[index]
                    setImagePathWithCentrating(imageUri)
                } else {
                    // Если изображения нет, восстанавливаем из сериализованных данных
                    val matrix = android.graphics.Matrix()
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    val imageDrawerSerializable = ImageNodeDrawer.ImageDrawerSerializable(
                        matrix = values,
                        imgPath = drawer.imgPath,
                        id = drawer.id
                    )
                    restore(imageDrawerSerializable)
                }
            }
        }
    } else if (this.drawers != null) {
        this.drawers.mapIndexed { index, _ ->
            ColorNodeDrawer(Color.Gray.toArgb(), index)
        }
    } else {
        emptyList()
    }

    val element = CollageElement(stickerLoader, drawers)
    
    element.readFromSerializableEntity(this, collageCollectionsProvider)
    return element
}
