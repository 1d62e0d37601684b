/*
 * A closed set of rendering phases, each a singleton carrying no data.
 */
package com.garlero.engine.ui

internal sealed class RenderingState {
    object NoImage : RenderingState()
    object FirstInit : RenderingState()
    object Rendering : RenderingState()
    object Ready : RenderingState()
}
