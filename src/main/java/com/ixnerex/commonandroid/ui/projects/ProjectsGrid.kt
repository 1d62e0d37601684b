/*
 * Lays out saved projects in two-column lazy grids, offered as two overloads. The first shows a
 * thumbnail file per project. The second draws each cover with a caller-supplied composable and
 * can start with a create cell. Both read each item through the caller's getters and hand it to
 * ProjectCell, which holds the menu and rename-dialog state and reports rename and delete back
 * with the item's id. Item keys keep that per-cell state attached to its project when the list
 * changes.
 */
package com.ixnerex.commonandroid.ui.projects

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.garlero.resources.R
import java.io.File

/**
 * This shape is shared by the project cells and the create cell, so their corners match.
 */
private val CellShape = RoundedCornerShape(16.dp)

/**
 * Two-column grid of saved projects. Each cell shows the thumbnail file (the placeholder while
 * there is none), the title and a menu to rename or delete the project by its id.
 */
@Composable
fun <T> ProjectsGrid(
    projects: List<T>,
    onProjectClick: (T) -> Unit,
    gridPadding: PaddingValues,
    onRenameProject: (id: String, newTitle: String) -> Unit,
    onDeleteProject: (id: String) -> Unit,
    getId: (T) -> String,
    getTitle: (T) -> String,
    getThumbPath: (T) -> String?,
    getModifyTimeStamp: (T) -> Long?,
    thumbPlaceholder: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = gridPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // getId is the key, so ids must be unique. Because of the key, a cell's open menu or
        // dialog follows its project when the list reorders.
        items(projects, key = { getId(it) }) { project ->
            ProjectCell(
                title = getTitle(project),
                onClick = { onProjectClick(project) },
                onRename = { onRenameProject(getId(project), it) },
                onDelete = { onDeleteProject(getId(project)) },
            ) {
                val thumbPath = getThumbPath(project)
                // A null, empty or missing path falls back to the placeholder, and the file is
                // checked again on every composition of the cell.
                if (thumbPath.isNullOrEmpty() || !File(thumbPath).exists()) {
                    thumbPlaceholder()
                } else {
                    // The thumbnail file keeps its path when a project is saved again, so the
                    // modification time is part of the cache key.
                    val stamp = getModifyTimeStamp(project)
                    // With stamp 5 both cache keys are "path@5". A save that moves the stamp to 6
                    // misses the cache and loads the new file, while a null stamp always yields
                    // "path@null". Crop fills the square thumbnail box.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(File(thumbPath))
                                .memoryCacheKey("$thumbPath@$stamp")
                                .diskCacheKey("$thumbPath@$stamp")
                                .build()
                        ),
                        contentDescription = getTitle(project),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * Grid of saved items whose cover is drawn by canvas; with addCreateItem the first cell creates a
 * new one. The cover path doubles as the item id for rename and delete, and menu adds items above
 * Rename and Delete. getFormat names the item's format under its title when not empty.
 */
@Composable
fun <T> ProjectsGrid(
    modifier: Modifier = Modifier,
    list: List<T>,
    onItemClick: (T) -> Unit,
    onCreateProject: () -> Unit,
    addCreateItem: Boolean,
    onRename: (id: String, title: String) -> Unit,
    onDelete: (id: String) -> Unit,
    getCoverPath: (T) -> String,
    getTitle: (T) -> String,
    getFormat: (T) -> String,
    getModifyTimeStamp: (T) -> Long?,
    @Suppress("UNUSED_PARAMETER") getExportResult: (T) -> Unit = {},
    canvas: @Composable (T) -> Unit,
    menu: @Composable (T) -> Unit = {},
) {
    // Unlike the first overload, the padding here is fixed at 10 dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(10.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (addCreateItem) {
            item(key = "create_item") {
                // The create cell is taller than it is wide: at aspect 0.8, a 160 dp wide cell is
                // 200 dp high.
                Box(
                    modifier = Modifier
                        .clip(CellShape)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .aspectRatio(0.8f)
                        .clickable(onClick = onCreateProject),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Default.Add, contentDescription = "create", modifier = Modifier.padding(24.dp))
                }
            }
        }
        // The key joins the cover path and the stamp, so saving an item again gives it a new key,
        // drops its cell state and composes canvas afresh. Two items with the same path and stamp
        // would repeat a key, which the grid rejects.
        items(list, key = { "${getCoverPath(it)}@${getModifyTimeStamp(it)}" }) { item ->
            ProjectCell(
                title = getTitle(item),
                subtitle = getFormat(item),
                onClick = { onItemClick(item) },
                onRename = { onRename(getCoverPath(item), it) },
                onDelete = { onDelete(getCoverPath(item)) },
                additionalMenuItems = { menu(item) }
            ) {
                // canvas draws into ProjectCell's square box, whose tap opens the item.
                canvas(item)
            }
        }
    }
}

/**
 * This cell body is shared by both grids: a square thumbnail that opens the project, then a 48 dp
 * row with the title, an optional subtitle and the action menu. menuExpanded and renaming live in
 * the cell, and the rename dialog is composed only while renaming is true.
 */
@Composable
private fun ProjectCell(
    title: String,
    onClick: () -> Unit,
    onRename: (String) -> Unit,
    onDelete: () -> Unit,
    subtitle: String = "",
    additionalMenuItems: @Composable () -> Unit = {},
    thumb: @Composable () -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }
    var renaming by remember { mutableStateOf(false) }
    Column(
        Modifier
            .clip(CellShape)
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp)
    ) {
        // Only the thumbnail area calls onClick; the title row does not.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onClick)
        ) {
            thumb()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the texts whatever width the menu button leaves. A long title then
            // ends in an ellipsis, while the subtitle is simply clipped.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
                if (subtitle.isNotEmpty()) {
                    Text(text = subtitle, maxLines = 1, style = MaterialTheme.typography.labelSmall)
                }
            }
            Box {
                // Opening only sets the flag. ProjectActionDropDownMenu shows from that flag and
                // asks to close through onDismissRequest.
                IconButton(onClick = { menuExpanded = true }) {
                    Icon(painterResource(R.drawable.ic_menu_more), contentDescription = "project menu")
                }
                // Each choice closes the menu first. Rename then opens the dialog instead of
                // reporting, while delete calls onDelete at once.
                ProjectActionDropDownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false },
                    onRename = {
                        menuExpanded = false
                        renaming = true
                    },
                    onDelete = {
                        menuExpanded = false
                        onDelete()
                    },
                    additionalMenuItems = additionalMenuItems
                )
            }
        }
    }
    // The dialog starts from the current title, and only a confirm reaches onRename; dismissing
    // just hides it.
    if (renaming) {
        RenameDialog(
            initialText = title,
            onDismiss = { renaming = false },
            onConfirm = {
                renaming = false
                onRename(it)
            }
        )
    }
}
