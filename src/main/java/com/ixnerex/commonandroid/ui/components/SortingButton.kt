/*
 * Draws a sort button pinned to the bottom-end corner of the enclosing BoxScope; tapping it opens
 * a dropdown with two sort choices. The caller's Int sort order is turned into a SortType by
 * SortType.value, and that picks the badge icon laid over the button's top-end corner. Choosing an
 * item reports the SortType to the caller, closes the menu and, after a delay, scrolls the
 * optional grid back to its first item.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.resources.R
import com.ixnerex.commonandroid.utils.enums.SortType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun BoxScope.SortingButton(
	sortOrderType: Int,
	onSortOrderSelected: (order: SortType) -> Unit,
	gridState: LazyGridState? = null,
) {
	// The scroll coroutines belong to this composable's scope, so a pending scroll is cancelled if
	// the button leaves the composition.
	val coroutineScope = rememberCoroutineScope()

	val sortingType = SortType.value(sortOrderType)

	// This when is an expression with no else branch, so any new SortType entry needs its own
	// badge icon here or the code will not compile.
	val icon = when (sortingType) {
		SortType.NEW -> R.drawable.ic_sort_new
		SortType.POPULAR -> R.drawable.ic_sort_popular
	}

	Box(
		modifier = Modifier
			.align(Alignment.BottomEnd)
			.padding(32.dp)
	) {
		SortingButtonContent(
			sortingIcon = icon,
			onPopular = {
				onSortOrderSelected(SortType.POPULAR)
				coroutineScope.launch {
					// The scroll waits 500 ms after onSortOrderSelected has returned. When
					// gridState is null, the wait still runs but nothing scrolls.
					delay(500L)
					gridState?.scrollToItem(index = 0)
				}
			},
			onNew = {
				onSortOrderSelected(SortType.NEW)
				coroutineScope.launch {
					delay(500L)
					gridState?.scrollToItem(index = 0)
				}
			}
		)
	}
}

@Composable
private fun SortingButtonContent(
	@DrawableRes sortingIcon: Int? = null,
	onPopular: () -> Unit,
	onNew: () -> Unit
) {
	// The open/closed flag lives only here and survives recomposition. The parent cannot open or
	// close the menu.
	var expanded by remember { mutableStateOf(false) }

	// The FAB's 8 dp top and end padding leaves room for the badge, aligned TopEnd in this Box, to
	// sit over the button's corner.
	Box {
		FloatingActionButton(
			onClick = { expanded = true },
			modifier = Modifier.padding(top = 8.dp, end = 8.dp),
			containerColor = MaterialTheme.colorScheme.surfaceContainerHighest
		) {
			Icon(
				painter = painterResource(R.drawable.ic_fab_sort),
				contentDescription = "open sorting menu",
			)
		}

		// SortingButton always passes an icon, so the badge is skipped only when another caller
		// leaves sortingIcon null.
		if (sortingIcon != null) { // Присоединяем к FAB иконку сортировки если нужно
			Icon(
				painter = painterResource(sortingIcon),
				contentDescription = "sorting type icon",
				modifier = Modifier
					.align(Alignment.TopEnd)
					.background(MaterialTheme.colorScheme.secondary, shape = CircleShape)
					.size(32.dp)
					.padding(6.dp),
				tint = MaterialTheme.colorScheme.onSecondary
			)
		}
	}

	// Dropdown Menu
	DropdownMenu(
		expanded = expanded,
		onDismissRequest = { expanded = false },
		modifier = Modifier.widthIn(min = 180.dp)
	) {
		// Each item runs its callback before it closes the menu.
		DropdownMenuItem(
			text = { Text("Популярное") },
			onClick = {
				onPopular()
				expanded = false
			},
			leadingIcon = { Icon(painter = painterResource(R.drawable.ic_sort_popular), contentDescription = null, modifier = Modifier.size(24.dp)) }
		)
		DropdownMenuItem(
			text = { Text("Новинки") },
			onClick = {
				onNew()
				expanded = false
			},
			leadingIcon = { Icon(painter = painterResource(R.drawable.ic_sort_new), contentDescription = null, modifier = Modifier.size(24.dp)) }
		)
	}
}
