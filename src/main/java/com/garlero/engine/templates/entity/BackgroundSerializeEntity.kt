package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

/**
 * The stage background of a template: its serializer [type], the colour of a colour background or
 * the [url] of an image one, and whether the template lays its photos out over it.
 */
@Serializable
data class BackgroundSerializeEntity(
    val type: String,
    val color: ColorSerializeEntity? = null,
    val isTemplateDirection: Boolean = false,
    val url: String? = null,
)
