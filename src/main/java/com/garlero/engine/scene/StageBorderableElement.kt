package com.garlero.engine.scene

/**
 * Интерфейс для управления границей элемента.
 */
interface StageBorderableElement {
    /**
     * Цвет границы элемента.
     */
    var borderColor: ElementColorModel

    /**
     * Ширина границы.
     */
    var borderWidth: Float
}
