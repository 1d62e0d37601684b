package com.garlero.elementsedit

/**
 * With only two modes, a when over this type needs no else branch.
 */
enum class ToolButtonMode {
    NORMAL,     // кнопка с текстом
    COMPACT     // иконка-кнопка
}
