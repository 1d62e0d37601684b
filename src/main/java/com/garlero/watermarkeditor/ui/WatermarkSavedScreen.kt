/*
 * Shows saved watermarks as a grid of cards with stage previews. The public composable gets
 * WatermarksVM through Hilt, collects its watermark flow and passes the list, together with the
 * view model's rename, delete and stage-building functions, to a private content composable. That
 * composable maps each WatermarkDbEntity onto the ProjectsGrid accessors. Each card gets a
 * half-scale StageFragment as its canvas and one menu item.
 */
package com.garlero.watermarkeditor.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.garlero.engine.scene.Stage
import com.garlero.watermarkeditor.R
import com.garlero.watermarkeditor.data.db.WatermarkDbEntity
import com.ixnerex.commonandroid.ui.components.StageFragment
import com.ixnerex.commonandroid.ui.projects.MenuItem
import com.ixnerex.commonandroid.ui.projects.ProjectsGrid

/**
 * A card click passes the whole entity to onWatermarkSelected, while the "open in editor" menu
 * item passes only the watermark id to onUpdateWatermark.
 */
@Composable
fun WatermarkSavedScreen(
    modifier: Modifier = Modifier,
    addCreateItem: Boolean = false,
    onWatermarkSelected: (WatermarkDbEntity) -> Unit = {},
    onUpdateWatermark: ((String) -> Unit) = {},
    onCreateWatermark: (() -> Unit) = {},
) {
    val viewModel = hiltViewModel<WatermarksVM>()
    // The grid starts from an empty list until the flow first emits.
    val watermarks = viewModel.getAllWatermarks().collectAsState(emptyList()).value

    WatermarkSavedScreenContent(
        modifier = modifier,
        list = watermarks,
        addCreateItem = addCreateItem,
        onRename = viewModel::renameWatermark,
        onDelete = viewModel::deleteWatermark,
        onWatermarkSelected = onWatermarkSelected,
        onUpdateWatermark = onUpdateWatermark,
        onCreateWatermark = onCreateWatermark,
        getStageForWatermark = viewModel::getStageForWatermark
    )
}

/**
 * Rename and delete callbacks take the watermark id, with rename also taking the new title.
 */
@Composable
private fun WatermarkSavedScreenContent(
    modifier: Modifier = Modifier,
    list: List<WatermarkDbEntity>,
    addCreateItem: Boolean = false,
    onRename: (watermarkId: String, title: String) -> Unit = { _, _ -> },
    onDelete: (watermarkId: String) -> Unit = {},
    onWatermarkSelected: (WatermarkDbEntity) -> Unit = {},
    onUpdateWatermark: ((String) -> Unit) = {},
    onCreateWatermark: (() -> Unit) = {},
    getStageForWatermark: (WatermarkDbEntity) -> Stage
) {
    // The cover path is the watermark id, the format text is always blank and the export result
    // getter does nothing.
    ProjectsGrid(
        modifier = modifier,
        list = list,
        onItemClick = { onWatermarkSelected(it) },
        onCreateProject = onCreateWatermark,
        addCreateItem = addCreateItem,
        onRename = onRename,
        onDelete = onDelete,
        getCoverPath = { it.id },
        getTitle = { it.title },
        getFormat = { "" },
        getModifyTimeStamp = { it.modifyTimeStamp },
        getExportResult = {},
        canvas = {
            // The stage is rebuilt only when the watermark id changes
            val stage = remember(it.id) { getStageForWatermark(it) }
            StageFragment(
                Modifier.fillMaxSize(),
                stage = stage,
                scaleFactor = 0.5f,
            )
        },
        menu = {
            MenuItem(
                contentDescription = "icon open editor",
                iconRes = R.drawable.ic_97,
                textRes = com.ixnerex.localize.R.string.open_in_editor,
                onClick = { onUpdateWatermark(it.id) }
            )
        }
    )
}
