package com.garlero.engine.templates

import kotlinx.serialization.Serializable

/** The kind of render a [RenderCoreTemplate] was copied for. */
@Serializable
enum class TemplateType {
    GIF,
}
