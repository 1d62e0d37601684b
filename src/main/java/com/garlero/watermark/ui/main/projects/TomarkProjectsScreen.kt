/*
 * Shows the saved projects as a grid, a shimmering skeleton while loading, or an empty-state
 * image. The public entry point gets its view model from Hilt, collects its state and hands each
 * snapshot plus the view model's action handler to a stateless content composable. That composable
 * picks one branch per state, and rename and delete requests go back to the view model as actions.
 * A tap only passes the project id up to the caller. Previews render each branch with sample data.
 */
package com.garlero.watermark.ui.main.projects

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.garlero.watermark.R
import com.garlero.watermark.data.db.TomarkProjectDbEntity
import com.garlero.watermark.ui.main.projects.TomarkProjectsContract.UiAction
import com.garlero.watermark.ui.main.projects.TomarkProjectsContract.UiState
import com.garlero.watermark.ui.theme.TomarkTheme
import com.ixnerex.commonandroid.ui.components.ProjectsEmpty
import com.ixnerex.commonandroid.ui.projects.ProjectsGrid

@Composable
fun TomarkProjectsScreen(
    modifier: Modifier = Modifier,
    onProjectSelected: (String) -> Unit = {},
) {
    // hiltViewModel ties the instance to the current ViewModelStoreOwner, so recomposition reuses
    // it instead of creating a new one.
    val vm = hiltViewModel<TomarkProjectsVM>()
    // Reading value here makes each new state emission recompose this function with the fresh
    // snapshot.
    val state = vm.uiState.collectAsState().value
    TomarkProjectsScreenContent(
        modifier = modifier,
        uiState = state,
        onAction = vm::onAction,
        onProjectSelected = onProjectSelected
    )
}

@Composable
internal fun TomarkProjectsScreenContent(
    modifier: Modifier = Modifier,
    uiState: UiState,
    onAction: (UiAction) -> Unit = {},
    onProjectSelected: (String) -> Unit = {},
) {
    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        // Branch order matters: loading is checked first, so an empty list during loading still
        // shows the skeleton rather than the empty image.
        when {
            uiState.isLoading -> ProjectsSkeleton()

            uiState.allProjects.isEmpty() -> ProjectsEmpty(imageRes = R.drawable.ic_tomark_empty_projects)

            else -> ProjectsGrid(
                projects = uiState.allProjects,
                onProjectClick = remember(onProjectSelected) { { project -> onProjectSelected(project.id) } },
                gridPadding = GridPadding,
                onRenameProject = remember(onAction) { { id, newTitle -> onAction(UiAction.OnRenameProject(id, newTitle)) } },
                onDeleteProject = remember(onAction) { { id -> onAction(UiAction.OnDeleteProject(id)) } },
                getId = remember { { it.id } },
                getTitle = remember { { it.title } },
                getThumbPath = remember { { it.thumbPath } },
                getModifyTimeStamp = remember { { it.modifyTimeStamp } },
                thumbPlaceholder = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                    )
                }
            )
        }
    }
}

/**
 * Shared by the real grid and the skeleton so placeholder cells line up with real ones; the 98dp
 * bottom inset leaves extra space below the last row.
 */
private val GridPadding = PaddingValues(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 98.dp)

@Composable
private fun ProjectsSkeleton(modifier: Modifier = Modifier, count: Int = 6) {
    // Built once and reused on both spacers; visible is fixed true, and the shimmer is the same
    // surface-variant colour at 40% alpha moving over it.
    val placeholderModifier = Modifier.placeholder(
        visible = true,
        color = MaterialTheme.colorScheme.surfaceVariant,
        shape = RoundedCornerShape(16.dp),
        highlight = PlaceholderHighlight.shimmer(
            highlightColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        )
    )
    // With count 6 and two columns the skeleton is three rows, so scrolling is turned off.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = GridPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = false
    ) {
        items(count) {
            Column(
                Modifier.clip(shape = RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp)
            ) {
                Spacer(
                    modifier = placeholderModifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                )
                // A 48dp row with a 16dp bar at 60% width, centred vertically, stands in for the
                // title line under the thumbnail.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp), contentAlignment = Alignment.CenterStart
                ) {
                    Spacer(
                        modifier = placeholderModifier
                            .fillMaxWidth(0.6f)
                            .height(16.dp)
                    )
                }

            }
        }
    }
}


@Preview(showBackground = true)
@Composable
private fun ProjectsScreenPrev() {

    val list = listOf(
        TomarkProjectDbEntity("1", "Project 1"),
        TomarkProjectDbEntity("2", "Project 2"),
        TomarkProjectDbEntity("3", "Project 3"),
    )
    TomarkTheme {
        Surface {
            // isLoading is false and the list has three items, so this preview takes the grid
            // branch.
            TomarkProjectsScreenContent(uiState = UiState(list, isLoading = false))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ProjectsScreenLoadingPrev() {
    TomarkTheme {
        ProjectsSkeleton()
    }
}

@Preview(showBackground = true)
@Composable
private fun ProjectsScreenEmptyPrev() {
    TomarkTheme {
        ProjectsEmpty(imageRes = R.drawable.ic_tomark_empty_projects)
    }
}
