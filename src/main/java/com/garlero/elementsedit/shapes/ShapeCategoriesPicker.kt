/*
 * Builds a shape-picking sheet in Compose, with a horizontal row of category tabs above a
 * four-column grid of square shape thumbnails. The selected category is held in composable state.
 * Changing it restarts a producer that loads that category's shapes from ShapesRepoImpl on the IO
 * dispatcher and feeds them to the grid. Tapping a thumbnail first calls stage.addOrChangeShape
 * with the shape's svg, then reports the wrapper to the caller. Extension properties at the end
 * map each ShapeCategory to its tab icon and localized title.
 */
package com.garlero.elementsedit.shapes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garlero.engine.data.ShapeCategory
import com.garlero.engine.data.ShapesRepoImpl
import com.garlero.engine.data.SvgShapeWrapper
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.compose.molecules.ShapeElementMolecule
import com.garlero.engine.scene.shape.addOrChangeShape
import com.garlero.elementsedit.R

import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.localize.R as LocalizeR

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The add-shape sheet: the shape picker, whose pick is added to the stage before onShapeAdded runs.
 */
@Composable
fun AddShapeSheetContent(
    modifier: Modifier = Modifier,
    stage: Stage,
    onShapeAdded: (SvgShapeWrapper) -> Unit = {},
) {
    ShapeCategoriesPicker(modifier = modifier, stage = stage, onShapeSelected = onShapeAdded)
}

/**
 * Alpha applied to onSurface for the card fill, so the card is a faint tint of the same colour the
 * shape itself is drawn in.
 */
private const val CardBackgroundAlpha = 0.1f
private val CardCornerRadius = 8.dp
private val CardContentInset = 10.dp // padding around shape inside the card
/**
 * categories must not be empty, because first() throws on an empty list when the initial selection
 * is chosen.
 */
@Composable
fun ShapeCategoriesPicker(modifier: Modifier = Modifier,
                          stage: Stage,
                          categories: List<ShapeCategory> = ShapeCategory.entries,
                          onShapeSelected:(SvgShapeWrapper)->Unit = {}){
    val ctx = LocalContext.current
    // Remembered per Context, so the repository is only recreated when LocalContext changes.
    val repo = remember(ctx) { ShapesRepoImpl(ctx) }
    // Keyed on categories, so passing a different list resets the selection to that list's first
    // entry; with the same list the selection survives recomposition.
    var selectedCategory by remember(categories) {
        mutableStateOf(categories.first())
    }
    // The state starts as an empty list, so the grid is blank until the first load finishes. The
    // producer is keyed on selectedCategory, so each tab change cancels any running load and
    // starts a new one.
    val items by produceState<List<SvgShapeWrapper>>(
        initialValue = emptyList(),
        selectedCategory
    ) {
        // The repository read runs on the IO dispatcher and only the finished list is assigned
        // back to the state.
        value = withContext(Dispatchers.IO) { repo.getSvgShapes(selectedCategory) }
    }
    Column(
        modifier = modifier ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShapeCategoryChips(
            modifier = Modifier.fillMaxWidth(),
            categories = categories,
            selectedCategory = selectedCategory,
            onCategorySelected = { selectedCategory = it }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Four fixed columns; since each thumbnail is square, every cell's height equals its
        // column width.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Keys combine category and position, e.g. the third shape of FIGURES gets
            // "FIGURES_2", so keys are unique within a category and change when the category
            // changes.
            itemsIndexed(
                items = items,
                key = { idx, _ -> "${selectedCategory.name}_$idx" }
            ) { _, item ->
                ShapeThumbnail(
                    shape = item,
                    modifier = Modifier.clickable {
                        // The stage is updated before the caller is notified, so onShapeSelected
                        // already sees the added or changed shape.
                        stage.addOrChangeShape(item.svg)
                        onShapeSelected(item)
                    }
                )
            }
        }
    }


}


@Composable
fun ShapeCategoryChips(
    modifier: Modifier = Modifier,
    categories: List<ShapeCategory> = ShapeCategory.entries,
    selectedCategory: ShapeCategory,
    onCategorySelected: (ShapeCategory) -> Unit
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Enum names are unique, so each tab gets a stable key.
        items(categories, key = { it.name }) { category ->
            val iconRes = category.iconRes
            RoundedTab(
                iconResId = iconRes,
                title = stringResource(category.titleRes),
                selected = category == selectedCategory,
                onClick = { onCategorySelected(category) }
            )
        }
    }
}

@Composable
fun ShapeThumbnail(
    shape: SvgShapeWrapper,
    modifier: Modifier = Modifier
) {
    val canvasBg = MaterialTheme.colorScheme.onSurface.copy(alpha = CardBackgroundAlpha)
    // Modifier order matters here. The caller's modifier, such as clickable, comes first, so the
    // click area covers the whole card. Padding comes last, so the shape sits inset inside the
    // tinted, rounded area.
    val cardModifier = modifier
        .aspectRatio(1f) // square card based on grid cell width
        .clip(RoundedCornerShape(CardCornerRadius))
        .background(canvasBg)
        .padding(CardContentInset)
    Box(
        modifier = cardModifier,
        contentAlignment = Alignment.Center
    ) {
        ShapeElementMolecule(
            modifier = Modifier.fillMaxSize(),
            data = shape,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * The when is exhaustive over the enum, so adding a ShapeCategory entry fails to compile here
 * until it gets an icon.
 */
val ShapeCategory.iconRes: Int
    get() = when (this) {
        ShapeCategory.FIGURES -> R.drawable.ic_shape_category_figures
        ShapeCategory.ALPHABET -> R.drawable.ic_shape_category_alphabet
        ShapeCategory.NUMBERS -> R.drawable.ic_shape_category_numbers
    }

/**
 * Returns a string resource id, which ShapeCategoryChips resolves through stringResource for the
 * tab title.
 */
val ShapeCategory.titleRes: Int
    get() = when (this) {
        ShapeCategory.FIGURES -> LocalizeR.string.shape_category_figures
        ShapeCategory.ALPHABET -> LocalizeR.string.shape_category_alphabet
        ShapeCategory.NUMBERS -> LocalizeR.string.shape_category_numbers
    }
