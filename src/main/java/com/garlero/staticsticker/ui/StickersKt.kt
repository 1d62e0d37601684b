/*
 * Builds a full-screen sticker browser with a top bar for sorting and closing, two tabs for all
 * stickers and favourites, a search field, and a grid with a sorting button drawn over it. Data
 * flows one way: lists and the sort order are read from flows on StickerVM through collectAsState,
 * and user actions such as typing, starring or choosing an order call back into the view model,
 * which then emits new values. One grid state is shared by both tabs, the search field's
 * visibility check and SortingButton.
 */
package com.garlero.staticsticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.staticsticker.StickerVM
import com.ixnerex.commonandroid.ui.components.RoundedSearchField
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.commonandroid.ui.components.SortingButton
import com.ixnerex.localize.R
import com.ixnerex.templateui.TemplateItemUIData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StickersCategory(
	onClose: () -> Unit = {},
	onTemplateSelected: (TemplateItemUIData) -> Unit = {},
) {
	// The content insets are set to zero, so the Scaffold adds no system-bar padding to its
	// content; the navigation-bar height is instead added to each grid's bottom contentPadding, so
	// items can scroll behind the bar but the last one stops above it.
	Scaffold(
		modifier = Modifier
			.fillMaxSize(),
		topBar = {
			TopAppBar(title = {
				AllCategorySorting()
			}, navigationIcon = {
				IconButton(onClick = onClose) {
					Icon(painter = painterResource(id = com.ixnerex.commonandroid.R.drawable.ic_stickers_btn), contentDescription = null)
				}
			},
				colors = TopAppBarDefaults.topAppBarColors(
					containerColor = MaterialTheme.colorScheme.background
				),
			)
		},
		contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)

	) { paddingValues ->
		val vm = hiltViewModel<StickerVM>()
		// Both tabs use this one state, so switching tabs reuses the same scroll-position object
		// rather than giving each grid its own.
		val gridState = rememberLazyGridState()
		var tabIndex by remember { mutableIntStateOf(0) }

		val sortOrderType by vm.sortOrderType.collectAsState()
		// The offset inside the first visible item is read here; the search field also checks
		// the first visible index, so it shows only at the very top of the grid.
		val scrollOffset: Int by remember { derivedStateOf { gridState.firstVisibleItemScrollOffset } }
		val firstVisibleIndex: Int by remember { derivedStateOf { gridState.firstVisibleItemIndex } }

		// The search text lives here and is handed to RoundedSearchField, which writes to it; the
		// view model only reads it through the effect below.
		val searchState = remember {
			mutableStateOf("")
		}

		// The Unit key starts the collector once, when the composable enters composition, and
		// cancels it when it leaves. snapshotFlow emits the starting empty string first, so
		// vm.search runs once at start, and after that only on changed values: typing "ca" and
		// then "cat" calls search twice.
		LaunchedEffect(key1 = Unit) {
			snapshotFlow { searchState.value }.onEach {
				vm.search(it)
			}.launchIn(this)
		}

		// consumeWindowInsets marks the Scaffold padding as already used, so children that handle
		// insets do not apply it a second time.
		Column(
			modifier = Modifier
				.padding(paddingValues)
				.consumeWindowInsets(paddingValues)
		) {
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(vertical = 8.dp, horizontal = 16.dp),
				horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
				verticalAlignment = Alignment.Top
			) {
				RoundedTab(
					iconResId = com.ixnerex.commonandroid.R.drawable.ic_tab_stickers,
					title = stringResource(id = R.string.stickers),
					selected = tabIndex == 0,
				) {
					tabIndex = 0
				}
				RoundedTab(
					iconResId = com.ixnerex.commonandroid.R.drawable.ic_tab_fav,
					title = stringResource(id = R.string.tab_favourites),
					selected = tabIndex == 1
				) {
					tabIndex = 1
				}
			}

			// The field expands or shrinks as the grid reaches or leaves the top, and the grid
			// below moves by its height.
			AnimatedVisibility(
				visible = scrollOffset == 0 && firstVisibleIndex == 0,
				enter = expandVertically(),
				exit = shrinkVertically()
			) {
				RoundedSearchField(searchFieldState = searchState)
			}

			Box(
				modifier = Modifier
					.fillMaxSize(),
				contentAlignment = Alignment.TopStart
			) {
				// Only the tab callbacks change tabIndex, and they set just 0 or 1, so the else
				// branch is never taken.
				when (tabIndex) {
					0 -> {
						// Collection happens inside the branch, so each list is collected only
						// while its tab is shown.
						val stickers by vm.stickerCategoriesUiData.collectAsState()
						StickerCategoriesGrid(
							gridState,
							stickers,
							changeStarredState = remember(vm) { { vm.changeStarredState(it.id, !it.starred) } },
							contentPadding = PaddingValues(
								16.dp,
								16.dp,
								16.dp,
								16.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
							),
							false,
							onTemplateSelected = onTemplateSelected
						)
					}

					1 -> {
						// This flow is given an initial empty list, so the grid starts empty until
						// the first emission arrives.
						val favouriteStickers by vm.favouriteStickerCategoriesUiData
							.collectAsState(listOf())
						StickerCategoriesGrid(
							gridState,
							favouriteStickers,
							changeStarredState = remember(vm) { { vm.changeStarredState(it.id, !it.starred) } },
							contentPadding = PaddingValues(
								16.dp,
								16.dp,
								16.dp,
								16.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
							),
							false,
							customEmptyUI = {
								EmptyState(
									icon = com.ixnerex.commonandroid.R.drawable.ic_starred_stickers,
									msg = stringResource(id = R.string.favourite_stickers_empty_hint),
								)
							},
							onTemplateSelected = onTemplateSelected
						)
					}

					else -> {}
				}
				// Being declared after the grid inside the Box, the button is drawn on top of it;
				// it also receives the shared grid state.
				SortingButton(
					sortOrderType = sortOrderType,
					onSortOrderSelected = { vm.setNewSortOrder(it) },
					gridState,
				)
			}
		}
	}
}
