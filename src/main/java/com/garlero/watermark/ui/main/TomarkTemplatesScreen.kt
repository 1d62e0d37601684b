/*
 * Shows watermark templates in a two-column grid. Each tile has a darkened background image, a
 * stage rendering on top and the template name along its bottom edge. The public screen takes its
 * UI state and per-template stages from a Hilt-injected view model and passes them to a stateless
 * content composable. The preview drives that same content composable with fixed data. Tapping a
 * tile hands its template to the caller's callback.
 */
package com.garlero.watermark.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.watermark.StageWaterMark
import com.garlero.watermark.ui.main.templates.ToMarkTemplate
import com.garlero.watermark.ui.main.templates.ToMarkTemplateVM
import com.ixnerex.commonandroid.compose.clickableCustom
import com.ixnerex.commonandroid.ui.components.StageFragment

/**
 * Alpha of the black tint drawn over each tile's background image, so at 0.2 the image keeps about
 * 80% of its brightness.
 */
private const val PreviewScrimAlpha = 0.2f

// Stage with a single watermark element, used by the preview
private val stage = run {
    // Portrait size the preview stage is laid out at, 1080 wide by 1920 high.
    val previewResolution = Resolution(1080, 1920)
    Stage().apply {
        resolution = previewResolution
        addElement(
            StageWaterMark(),
            LayoutParams(17),
            false,
        )
    }
}

@Composable
fun TomarkTemplatesScreen(
    modifier: Modifier = Modifier,
    gridContentPadding: PaddingValues = PaddingValues(16.dp),
    onTemplateSelected: (ToMarkTemplate) -> Unit = {},
) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions reuse one view model.
    val viewModel = hiltViewModel<ToMarkTemplateVM>()
    val uiState = viewModel.present()
    // Every tile's stage comes from getTemplateStage with true as its second argument.
    TomarkTemplatesScreenContent(
        modifier = modifier,
        gridContentPadding = gridContentPadding,
        uiState = uiState,
        getStage = { viewModel.getTemplateStage(it, true) },
        onSelected = onTemplateSelected,
    )
}

@Composable
private fun TomarkTemplatesScreenContent(
    modifier: Modifier = Modifier,
    gridContentPadding: PaddingValues = PaddingValues(16.dp),
    uiState: ToMarkTemplateVM.UIState,
    getStage: (ToMarkTemplate) -> Stage,
    onSelected: (ToMarkTemplate) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the grid the column's remaining height, and with no sibling that is all
        // of it. It is laid out as two fixed columns with 16dp gaps both ways.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = gridContentPadding,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // One tile per template in list order, and an empty list shows an empty grid.
            items(uiState.templates) { item ->
                Box {
                    // A ratio of 0.75 makes the height width divided by 0.75, so a 150dp wide tile
                    // is 200dp tall. The clip rounds the gray background and the image together.
                    ToMarkTemplateMolecule(
                        modifier = Modifier
                            .aspectRatio(
                                ratio = 0.75f,
                            )
                            .clip(shape = RoundedCornerShape(16.dp)),
                        template = item,
                        getStage = getStage,
                        onClick = { onSelected(item) },
                    )
                    // Declared after the tile, so it draws on top of it, 12dp above the bottom
                    // edge.
                    Text(
                        text = item.name,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 12.dp),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

@Composable
fun ToMarkTemplateMolecule(
    modifier: Modifier = Modifier,
    template: ToMarkTemplate,
    getStage: (ToMarkTemplate) -> Stage,
    onClick: () -> Unit = {},
) {
    // Keyed on the template alone, so getStage runs once per template and a new getStage lambda by
    // itself does not rebuild the stage.
    val updatedStage = remember(template) {
        getStage(template)
    }

    Box(
        modifier = modifier
            .background(Color.Gray)
            .clickableCustom(
                onClick = onClick,
            ),
    ) {
        // Crop fills the tile while keeping the image's aspect. The SrcAtop tint darkens only
        // where the image has opaque pixels.
        Image(
            painter = painterResource(template.getPreviewBgRes()),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                color = Color.Black.copy(alpha = PreviewScrimAlpha),
                blendMode = BlendMode.SrcAtop,
            ),
        )
        // Declared after the image, so the stage renders above it within the same bounds.
        StageFragment(
            modifier = Modifier.matchParentSize(),
            stage = updatedStage,
            scaleFactor = 0.5f,
        )
    }
}

@Composable
@Preview(
    widthDp = 500,
    heightDp = 600,
    showBackground = true,
)
/**
 * Ten templates fill five rows of two, and all of them show the same static stage without any view
 * model.
 */
private fun TemplatesScreenPrev() {
    val uiState = ToMarkTemplateVM.UIState(
        templates = listOf(
            ToMarkTemplate(1, "Template 1"),
            ToMarkTemplate(2, "Template 2"),
            ToMarkTemplate(3, "Template 3"),
            ToMarkTemplate(4, "Template 4"),
            ToMarkTemplate(5, "Template 5"),
            ToMarkTemplate(6, "Template 6"),
            ToMarkTemplate(7, "Template 7"),
            ToMarkTemplate(8, "Template 8"),
            ToMarkTemplate(9, "Template 9"),
            ToMarkTemplate(10, "Template 10"),
        ),
    )

    // Modifier and grid padding fall back to their defaults, and taps do nothing here.
    TomarkTemplatesScreenContent(
        uiState = uiState,
        getStage = { stage },
    )
}
