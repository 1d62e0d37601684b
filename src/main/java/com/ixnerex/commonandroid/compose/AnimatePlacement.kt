/*
 * Offsets an element so it seems to slide from its previous place to its new one. onPlaced records
 * the element's position in its parent, and the layout step places the content at the animation's
 * value minus that position, so the offset shrinks to zero as the animation reaches its target.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import kotlinx.coroutines.launch

/**
 * Animates the element from its old place to the new one when a layout change moves it.
 */
fun Modifier.animatePlacement(): Modifier = composed {
    val scope = rememberCoroutineScope()
    var targetOffset by remember { androidx.compose.runtime.mutableStateOf(IntOffset.Zero) }
    var animatable by remember { androidx.compose.runtime.mutableStateOf<Animatable<IntOffset, *>?>(null) }
    this
        .onPlaced { targetOffset = it.positionInParent().round() }
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) {
                // Created lazily at the first placement and starting at the current target, so the
                // first layout does not animate.
                val anim = animatable ?: Animatable(targetOffset, IntOffset.VectorConverter).also { animatable = it }
                // A new animation starts only when the target changed; a new animateTo cancels the
                // running one and continues from the current value.
                if (anim.targetValue != targetOffset) {
                    scope.launch { anim.animateTo(targetOffset, spring(stiffness = Spring.StiffnessMediumLow)) }
                }
                // Example: the element moves from x=100 to x=300 while anim.value is still 100,
                // giving an offset of -200, so it first draws at 100 and then slides to 300.
                val offset = anim.value - targetOffset
                placeable.place(offset.x, offset.y)
            }
        }
}
