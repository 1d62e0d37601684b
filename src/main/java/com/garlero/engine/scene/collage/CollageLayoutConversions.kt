/*
 * Converts collage layouts to and from a type/data string pair. A pack layout is written as
 * "collagePack" with data "packName:id", and reading looks the pack up by name through the
 * provider. Any unmatched type, malformed data or unknown pack reads back as VERTICAL.
 */
@file:JvmName("CollageLayoutSerializableKt")

package com.garlero.engine.scene.collage

import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider

fun CollageLayout.toSerializable(): CollageLayoutSerializable {
    return when (this) {
        is CollageLayout.COLLAGE_PACK -> CollageLayoutSerializable("collagePack", "${collagePack.name}:$id")
        CollageLayout.NO_LAYOUT -> CollageLayoutSerializable("noLayout", null)
        else -> CollageLayoutSerializable("unknown", null)
    }
}

fun CollageLayoutSerializable.toLayout(provider: CollageCollectionsProvider): CollageLayout {
    return when (type) {
        "noLayout" -> CollageLayout.NO_LAYOUT
        "collagePack" -> {
            val parts = data?.split(":") ?: return CollageLayout.VERTICAL
            // For example, "Pack:3" gives name Pack and id 3, but a pack name containing ':'
            // splits into extra parts and falls back.
            if (parts.size != 2) return CollageLayout.VERTICAL
            val collagePackName = parts[0]
            // A non-numeric id keeps the found pack but uses id 0.
            val id = parts[1].toIntOrNull() ?: 0
            val collagePack = provider.getPackList().find { it.name == collagePackName }
            if (collagePack != null) {
                CollageLayout.COLLAGE_PACK(collagePack, id)
            } else {
                CollageLayout.VERTICAL
            }
        }
        else -> CollageLayout.VERTICAL
    }
}
