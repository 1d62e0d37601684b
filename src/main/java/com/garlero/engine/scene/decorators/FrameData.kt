package com.garlero.engine.scene.decorators

/**
 * Базовый контракт для любого фрейма.
 */
sealed interface FrameData {
    val id: String
    /**
     * Id of the collection this frame belongs to, such as GENERAL_COLLECTION_ID.
     */
    val collectionId: String

    /** Соотношение сторон (ширина/высота). */
    val aspectRatio: Float

    /** Поддерживает ли фрейм подложку. */
    val supportsBackground: Boolean

    /** Поддерживает ли фрейм закругление углов. */
    val supportsCornerRadius: Boolean
}
