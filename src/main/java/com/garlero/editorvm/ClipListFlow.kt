/*
 * Turns each emitted clip into its own one-element list, keeping emission order.
 */
package com.garlero.editorvm

import com.garlero.engine.gl2.clip.RenderClip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<RenderClip>.clipListFlow(): Flow<List<RenderClip>> = map { listOf(it) }
