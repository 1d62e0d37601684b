package com.garlero.engine.scene

/**
 * Интерфейс для управления цветом элемента.
 */
interface StageColorableElement {
    /**
     * Its opacity, not the color's alpha byte, sets alpha in colorWithAlpha().
     */
    var color: ElementColorModel
}
