/*
 * Maps ElementColorModel to its serializable form by writing the int colors as hex strings and
 * parsing them back.
 */
@file:JvmName("ColorSerializeEntityKt")

package com.garlero.engine.templates.entity

import com.garlero.engine.scene.ElementColorModel

fun ElementColorModel.toSerializable(): ColorSerializeEntity {
    return ColorSerializeEntity(toHexColor(color), toColor?.run { toHexColor(this) }, opacity)
}

fun toHexColor(color: Int): String {
    return String.format("#%08X", color)
}

fun String.hexColorToInt(): Int {
    // Parses through Long because "#FFFFFFFF" is beyond Int range; toInt then wraps 4294967295
    // back to -1.
    return drop(1).toLong(16).toInt()
}

fun ColorSerializeEntity.toColorModel(): ElementColorModel {
    return ElementColorModel(color.hexColorToInt(), toColor?.run { hexColorToInt() }, opacity)
}
