/*
 * Enumerates the kinds of additional settings; NONE means no setting is selected.
 */
package com.garlero.elementsedit

/**
 * Тип дополнительных настроек
 */
    enum class AdditionalSettingsType {
        NONE, COLOR, OPACITY, CLIP, BEND, MASK, BRUSH, DURATION, COLORABLE, BORDERABLE,
        COLLAGE_SPACING, COLLAGE_LAYOUT, COLLAGE_BACKGROUND, SHAPES, STICKER_BORDER, SHADOW, FRAME,
        FILTER, REMOVE_BG;
        fun switch(type: AdditionalSettingsType) : AdditionalSettingsType{
            // Toggles: COLOR.switch(COLOR) gives NONE, while COLOR.switch(MASK) gives MASK.
            return if (this == type) NONE else type
        }
    }
