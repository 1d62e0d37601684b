/*
 * Shape picker composable that loads SVG shapes for every category, tracks the sticker's current
 * clip SVG and the selected category in local state, and shows an optional category chip row above
 * a horizontal list. The list's first item passes null to the sticker, and the items after it are
 * the shapes of the selected category. After loading, one launched effect switches to the category
 * that contains the current SVG. The other effect, keyed on the resulting shape list, then scrolls
 * that shape into view. Taps push the SVG to the sticker through setSlipSvgShape, update local
 * state so the borders redraw, and report the choice through onShapeSelected.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.shapes.ShapeCategoryChips
import com.garlero.engine.data.ShapeCategory
import com.garlero.engine.data.ShapesRepoImpl
import com.garlero.engine.data.SvgShapeWrapper
import com.garlero.engine.scene.compose.molecules.ShapeElementMolecule
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.resources.R

/**
 * Shape picker for a sticker's clip shape. When [stageSticker] is set, the current shape is read from
 * [com.garlero.engine.scene.sticker.StageSticker.clipShapeSvg] and the matching item is
 * scrolled into view. Multiple [ShapeCategory] entries show a chip row.
 */
@Composable
fun ShapesListContainer(
    modifier: Modifier = Modifier,
    stageSticker: StageSticker?,
    categories: List<ShapeCategory> = ShapeCategory.entries,
    onShapeSelected: (SvgShapeWrapper) -> Unit = {}
) {
    val context = LocalContext.current
    // Starts as an empty map, so the first frames show only the remove item. It is keyed on
    // categories, so a new list reloads every category into one map, using a new ShapesRepoImpl
    // each run.
    val shapesByCategory by produceState(initialValue = emptyMap<ShapeCategory, List<SvgShapeWrapper>>(), categories) {
        val shapesRepo = ShapesRepoImpl(context)
        value = categories.associateWith { cat -> shapesRepo.getSvgShapes(cat) }
    }

    // Keyed on stageSticker, so switching stickers resets this to the new sticker's clipShapeSvg.
    // A null value means no shape and highlights the remove item.
    var currentShapeSvg by remember(stageSticker) { mutableStateOf(stageSticker?.clipShapeSvg) }
    // Keyed on categories, so a new list resets the selection to its first entry until the effect
    // below finds a better one.
    var selectedCategory by remember(categories) {
        mutableStateOf(categories.first())
    }

    // orEmpty covers the time before loading finishes and any category missing from the map. In
    // both cases only the remove item is listed.
    val shapes = shapesByCategory[selectedCategory].orEmpty()
    val listState = rememberLazyListState()
    val contentColor = LocalContentColor.current

    // Initialize selected category based on current shape
    LaunchedEffect(stageSticker, shapesByCategory) {
        // Picks the first map entry whose shapes contain an SVG equal to the current one. If
        // nothing matches, or no shape is set, the selection stays unchanged. It re-runs when the
        // loaded map arrives.
        currentShapeSvg?.let { svgContent ->
            val foundCategory = shapesByCategory.entries.find { (_, categoryShapes) ->
                categoryShapes.any { it.svg == svgContent }
            }?.key
            if (foundCategory != null) {
                selectedCategory = foundCategory
            }
        }
    }

    // Keyed on shapes, so it runs after loading finishes, after the category effect above changes
    // the list, and whenever a chip switches category.
    LaunchedEffect(stageSticker, shapes) {
        if (shapes.isNotEmpty()) {
            // indexOfFirst gives -1 when the SVG is not in this category, and a null SVG also
            // falls back to -1. Either way the list scrolls to the start.
            val selectedIndex = currentShapeSvg?.let { svg ->
                shapes.indexOfFirst { it.svg == svg }
            } ?: -1

            // Add 1 because of the "remove shape" item at the beginning
            val scrollIndex = if (selectedIndex < 0) {
                0
            } else {
                // Shape i sits at list index i + 1 because of the remove item, and subtracting 2
                // keeps two items visible before it. For example, shape 5 is list item 6, so the
                // list scrolls to item 4. Shape 0 gives -1, which maxOf clamps to 0.
                selectedIndex + 1 - 2
            }
            listState.animateScrollToItem(maxOf(scrollIndex, 0))
        }
    }

    Column(modifier = modifier) {
        // A single category gets no chip row, because there is nothing to switch between.
        if (categories.size > 1) {
            ShapeCategoryChips(
                modifier = Modifier.fillMaxWidth(),
                categories = categories,
                selectedCategory = selectedCategory,
                onCategorySelected = { selectedCategory = it },
            )
            Spacer(Modifier.height(8.dp))
        }

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Add "remove shape" item at the beginning
            item {
                // Remembered per item so the interaction state and the unbounded ripple, tinted
                // with the content color at 15% alpha, survive recomposition.
                val interactionSource = remember { MutableInteractionSource() }
                val rippleIndication = remember {
                    ripple(
                        bounded = false,
                        color = contentColor.copy(alpha = 0.15f)
                    )
                }

                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The border is thicker and uses the primary color only while currentShapeSvg
                    // is null, marking "no shape" as the active choice.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(4.dp))
                            .border(
                                width = if (currentShapeSvg == null) 2.dp else 1.dp,
                                color = if (currentShapeSvg == null)
                                    MaterialTheme.colorScheme.primary
                                else
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rippleIndication,
                                role = Role.Button
                            ) {
                                // The sticker is updated first, then local state, so this item's
                                // border turns primary on the next recomposition. The callback
                                // takes a non-null wrapper, so one is built here instead of
                                // passing null.
                                stageSticker?.setSlipSvgShape(null)
                                currentShapeSvg = null
                                // Create empty wrapper for remove shape option
                                onShapeSelected(SvgShapeWrapper(""))
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_nocolor),
                            contentDescription = "Remove shape",
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        )
                    }
                }
            }

            // Items are addressed by position without keys, so the index always refers to the
            // currently selected category's list.
            items(shapes.size) { index ->
                val shape = shapes[index]
                val interactionSource = remember { MutableInteractionSource() }
                val rippleIndication = remember {
                    ripple(
                        bounded = false,
                        color = contentColor.copy(alpha = 0.15f)
                    )
                }

                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Selection is matched by SVG string equality, so any shapes with identical
                    // SVG text would all be highlighted.
                    val isSelected = shape.svg == currentShapeSvg
                    val onSurfaceColor = MaterialTheme.colorScheme.onSurface

                    ShapeElementMolecule(
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(1f)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rippleIndication,
                                role = Role.Button
                            ) {
                                // Follows the same order as the remove item: the sticker is
                                // updated, then the local highlight, then the caller is notified
                                // with the wrapper that was tapped.
                                stageSticker?.setSlipSvgShape(shape.svg)
                                currentShapeSvg = shape.svg
                                onShapeSelected(shape)
                            },
                        data = shape,
                        color = onSurfaceColor,
                        borderColor = if (isSelected) MaterialTheme.colorScheme.primary else onSurfaceColor.copy(
                            alpha = 0.2f
                        ),
                        borderWidth = if (isSelected) 2.dp else 1.dp,
                    )
                }
            }
        }
    }
}
