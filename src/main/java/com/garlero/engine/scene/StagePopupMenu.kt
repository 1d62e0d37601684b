/*
 * Shows a floating action menu next to whichever stage element is targeted.
 * rememberStagePopupMenuState watches the stage's target and keeps a visibility flag and the
 * element's bounds, as fractions of the viewport, in a StagePopupMenuState. StageElementPopupMenu
 * wraps the caller's items in an animated white rounded card. StagePopupMenu reads the shared
 * bounds while placing each child: centred horizontally on the element, below it when there is
 * room, otherwise above it.
 */
package com.garlero.engine.scene

import android.graphics.RectF

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.garlero.engine.geometry.outSet

@Composable
public fun rememberStagePopupMenuState(stage: Stage): StagePopupMenuState {
    // Keyed on stage, so a different stage gets a fresh state object.
    val state = remember(stage) { StagePopupMenuState() }
    // Keyed on stage as well: a new stage cancels the old collection and starts a new one.
    LaunchedEffect(stage) {
        // One rectangle is reused for every bounds read, both here and inside the matrix listener
        // below.
        val bufRect = RectF()
        stage.targetStateFlow.collect { element ->
            if (element is BasicStageElement) {
                // A transform-locked element hides the menu and gets no matrix listener.
                if (element.isTransformLocked) {
                    state.isVisible.value = false
                } else {
                    element.getBoundsTransformed(bufRect)
                    bufRect.outSet(20f)
                    // Dividing by the viewport size makes the bounds fractions. For example, a
                    // left edge of 200 in a 1000-wide viewport is stored as 0.2. StagePopupMenu
                    // multiplies these fractions back by its own size.
                    state.elementBounds.value = RectF(
                        bufRect.left / stage.viewPortWidth,
                        bufRect.top / stage.viewPortHeight,
                        bufRect.right / stage.viewPortWidth,
                        bufRect.bottom / stage.viewPortHeight
                    )
                    state.isVisible.value = true
                    // Each matrix change recomputes the bounds the same way. It also hides the
                    // menu while the element is in INPUT mode.
                    element.matrixChangedListener = {
                        state.isVisible.value = element.mode != StageElement.Mode.INPUT
                        element.getBoundsTransformed(bufRect)
                        bufRect.outSet(20f)
                        state.elementBounds.value = RectF(
                            bufRect.left / stage.viewPortWidth,
                            bufRect.top / stage.viewPortHeight,
                            bufRect.right / stage.viewPortWidth,
                            bufRect.bottom / stage.viewPortHeight
                        )
                    }
                }
            } else {
                // Any target that is not a BasicStageElement hides the menu.
                state.isVisible.value = false
            }
        }
    }
    return state
}

@Composable
public fun StageElementPopupMenuItem(image: ImageVector, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The interaction source is remembered so press state survives recomposition.
    val source = remember {
        MutableInteractionSource()
    }
    // The ripple is unbounded with a 16dp radius, so it can spread past the 24dp item it sits on.
    val factory = remember {
        ripple(
            bounded = false,
            radius = 16.dp,
            color = Color.Black.copy(alpha = .15f)
        )
    }
    Box(modifier = modifier
        .clickable(
            interactionSource = source,
            indication = factory,
            role = Role.Button,
            onClick = onClick
        )
        .padding(2.dp)) {
        Icon(imageVector = image, contentDescription = "icon")
    }
}

@Composable
public fun RowScope.BasicStageLabelPopUpActionItems(
    onDelete: () -> Unit,
    onDuplicate: () -> Unit
) {
    // Items appear in call order inside the row: duplicate first, then delete.
    StageElementPopupMenuItem(
        image = Icons.Default.ContentCopy,
        onClick = onDuplicate,
        Modifier.size(24.dp)
    )
    StageElementPopupMenuItem(
        image = Icons.Default.DeleteOutline,
        onClick = onDelete,
        Modifier.size(24.dp)
    )
}

@Composable
public fun StageElementPopupMenu(
    stage: Stage,
    modifier: Modifier = Modifier,
    items: @Composable RowScope.() -> Unit
) {
    val state = rememberStagePopupMenuState(stage)
    StagePopupMenu(
        state = state,
        modifier = modifier
    ) {
        // Visibility comes from the shared state, so hiding fades and scales the card out rather
        // than removing it at once.
        AnimatedVisibility(
            visible = state.isVisible.value,
            enter = fadeIn() + scaleIn(),
            exit = fadeOut() + scaleOut()
        ) {
            Box(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .shadow(4.dp, RoundedCornerShape(24.dp))
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color.White)
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        CompositionLocalProvider(value = LocalContentColor.provides(Color.Black)) {
                            // Black content colour tints the icons so they contrast with the white
                            // card.
                            items()
                        }
                    }
                )
            }
        }
    }

}

@Composable
public fun StagePopupMenu(
    state: StagePopupMenuState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The state values are read inside the placement block, not captured when the policy is
    // created. Each placement therefore uses the current bounds.
    val measurePolicy = remember(state) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map {
                // Each child keeps the parent's maximum size but must be at least 1px in each
                // direction.
                it.measure(constraints.copy(minWidth = 1, minHeight = 1))
            }
            // The layout takes the full maximum size, so the fractional bounds map onto the whole
            // area.
            layout(constraints.maxWidth, constraints.maxHeight) {
                placeables.forEach { placeable ->
                    val s = constraints.maxWidth.toFloat()
                    val s1 = constraints.maxHeight.toFloat()
                    // This centres the child over the element's horizontal span. For example, with
                    // a width of 1000, left 0.2, width 0.3 and a child 100 wide, x = (300 − 100)/2
                    // + 200 = 300.
                    val x =
                        (s * state.elementBounds.value.width() - placeable.width) / 2f + s * state.elementBounds.value.left
                    // The child goes below the element unless it is taller than the space under
                    // the bottom edge. For example, with a height of 2000 and bottom 0.8, 400px
                    // remain; a 500px child is placed at top × 2000 − 500 instead.
                    val y =
                        if (placeable.height > s1 * (1f - state.elementBounds.value.bottom))
                            s1 * state.elementBounds.value.top - placeable.height else s1 * state.elementBounds.value.bottom
                    // placeRelative mirrors x in right-to-left layouts.
                    placeable.placeRelative(x.toInt(), y.toInt())
                }
            }
        }
    }
    Layout(
        content = {
            content()
        },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
    Column {

    }
}
