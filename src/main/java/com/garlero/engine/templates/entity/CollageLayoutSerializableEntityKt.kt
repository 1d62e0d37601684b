/*
 * Converts collage layouts to and from their serialized entity. A pack layout is stored as type
 * "collagePack" with data "packName:id". Decoding looks the pack name up in the provider's pack
 * list, and any input it cannot resolve becomes VERTICAL.
 */
@file:JvmName("CollageLayoutSerializableEntityKt")

package com.garlero.engine.templates.entity

import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider

fun CollageLayout.toSerializableEntity(): CollageLayoutSerializableEntity {
    val type: String
    var data: String? = null
    
    when (this) {
        is CollageLayout.COLLAGE_PACK -> {
            type = "collagePack"
            data = "${this.collagePack.name}:${this.id}"
        }
        
        CollageLayout.NO_LAYOUT -> {
            type = "noLayout"
        }
        
        else -> {
            // Any other layout is stored without data, and toLayout turns it into VERTICAL.
            type = "unknown"
        }
    }
    
    return CollageLayoutSerializableEntity(type, data)
}

fun CollageLayoutSerializableEntity.toLayout(provider: CollageCollectionsProvider): CollageLayout {
    return when (type) {
        "collagePack" -> {
            // A pack name that contains ':' splits into more than two parts, so it decodes to
            // VERTICAL.
            val packData = this.data?.split(":")
            
            if (packData != null && packData.size == 2) {
                val packName = packData[0]
                // A non-numeric id, as in "pack:x", keeps the pack but uses layout id 0.
                val layoutId = packData[1].toIntOrNull() ?: 0
                
                // Only the first pack with a matching name is used.
                val pack = provider.getPackList().find { it.name == packName }
                pack?.let { 
                    CollageLayout.COLLAGE_PACK(it, layoutId)
                } ?: CollageLayout.VERTICAL
            } else {
                CollageLayout.VERTICAL
            }
        }
        
        "noLayout" -> CollageLayout.NO_LAYOUT
        "unknown" -> CollageLayout.VERTICAL // fallback
        else -> CollageLayout.VERTICAL // fallback
    }
}
