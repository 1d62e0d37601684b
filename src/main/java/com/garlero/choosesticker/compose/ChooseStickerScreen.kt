/*
 * Shows a screen for searching Giphy stickers and choosing one, and reports the chosen sticker's
 * file path through a callback. ChooseSticker gets a Hilt view model and forwards its
 * sticker-selected events as absolute paths. It lays out an optional header, a search field,
 * category chips and a GiphyGridView hosted through AndroidView. The grid is set up once in the
 * factory, then gets the view model's current content on every recomposition in update. That
 * update also finds the grid's inner RecyclerView and pads its bottom by the navigation-bar inset
 * that ancestors have not consumed.
 */
package com.garlero.choosesticker.compose

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.onConsumedWindowInsetsChanged
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.recyclerview.widget.RecyclerView
import com.giphy.sdk.ui.utils.dp as giphyDp
import com.giphy.sdk.ui.views.GiphyGridView
import com.garlero.choosesticker.StickerChooseViewModel
import com.ixnerex.commonandroid.ui.components.ChipGroup
import com.ixnerex.commonandroid.ui.components.RoundedSearchField
import com.ixnerex.localize.R
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private const val GIPHY_CELL_PADDING_DP = 8
private const val GIPHY_SPAN_COUNT = 4
private val HORIZONTAL_PADDING: Dp = 16.dp
private val SEARCH_FIELD_VERTICAL_PADDING: Dp = 16.dp
private val CLOSE_BUTTON_SLACK: Dp = 8.dp
/**
 * With these values the header padding is 16 - 8 = 8dp, leaving 8dp of the usual 16dp edge for the
 * close button's slack.
 */
private val HEADER_HORIZONTAL_PADDING: Dp = HORIZONTAL_PADDING - CLOSE_BUTTON_SLACK

@Composable
fun ChooseSticker(
    onStickerSelected: (String) -> Unit,
    onClose: (() -> Unit)? = null,
    showHeader: Boolean = true,
    title: String = stringResource(R.string.tab_giphy),
) {
    val vm = hiltViewModel<StickerChooseViewModel>()
    // Because the key is Unit, this collection starts once when the composable enters and is
    // cancelled with the effect's scope when it leaves. Only the onStickerSelected from that first
    // composition is captured.
    LaunchedEffect(Unit) {
        vm.stickerSelectedEvents
            .asFlow()
            .onEach { file -> onStickerSelected(file.absolutePath) }
            .launchIn(this)
    }
    // Until the content flow emits, the state holds vm.defaultQuery(), the same content the
    // factory gives the grid, so the first update sets matching content.
    val gphContent by vm.content.collectAsState(vm.defaultQuery())
    val density = LocalDensity.current
    // Bottom inset already consumed by ancestors; subtracted from the
    // navigation bar inset when padding the grid below.
    var bottomSystemInset by remember { mutableIntStateOf(0) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .onConsumedWindowInsetsChanged { windowInsets ->
                bottomSystemInset = windowInsets.getBottom(density)
            },
    ) {
        if (showHeader) {
            ChooseStickerHeader(title = title, onClose = onClose)
        }
        RoundedSearchField(
            searchFieldState = vm.searchQuery,
            onQueryChange = vm::onSearchQueryChanged,
            imeAction = ImeAction.Search,
            contentPadding = PaddingValues(
                horizontal = HORIZONTAL_PADDING,
                vertical = SEARCH_FIELD_VERTICAL_PADDING,
            ),
        )
        val context = LocalContext.current
        // Labels are built once from the category string resource ids and uppercased in the
        // default locale. vm.selectedChip must use this same uppercased form, or indexOf finds no
        // match.
        val chipLabels = remember {
            vm.categories.map { context.getString(it).uppercase(Locale.getDefault()) }
        }
        // This is -1 when the selected chip is not among the labels.
        val selectedIndex = chipLabels.indexOf(vm.selectedChip)
        ChipGroup(
            groups = chipLabels,
            selectedIndex = selectedIndex,
            onSelected = { index ->
                vm.selectChip(if (index in chipLabels.indices) chipLabels[index] else chipLabels.first())
            },
        )
        Spacer(Modifier.height(14.dp))
        // Bottom padding for the grid's inner RecyclerView: the part of the
        // navigation bar inset not yet consumed by ancestors.
        val bottomPadding = (WindowInsets.navigationBars.getBottom(density) - bottomSystemInset).coerceAtLeast(0)
        AndroidView(factory = { context ->
            GiphyGridView(context).apply {
                // The factory runs only when the view is created, so these settings apply once.
                // Later content changes arrive through update.
                setContent(vm.defaultQuery())
                setCellPadding(GIPHY_CELL_PADDING_DP.giphyDp)
                setDirection(RecyclerView.VERTICAL)
                setShowCheckeredBackground(false)
                setSpanCount(GIPHY_SPAN_COUNT)
                setCallback(vm.callBack)
            }
        }, modifier = Modifier
            .fillMaxSize(),
            update = { grid ->
                grid.setContent(gphContent)
                findRecyclerView(grid)?.let { recycler ->
                    recycler.clipToPadding = false
                    // Only the bottom padding is replaced. Left, top and right keep the grid's own
                    // values.
                    recycler.setPadding(
                        recycler.paddingLeft,
                        recycler.paddingTop,
                        recycler.paddingRight,
                        bottomPadding,
                    )
                }
            })
    }
}

@Composable
private fun ChooseStickerHeader(
    title: String = "Giphy",
    onClose: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = HEADER_HORIZONTAL_PADDING),
        contentAlignment = Alignment.Center,
    ) {
        // The close button is shown only when a callback is given. The title stays centered by the
        // Box either way.
        if (onClose != null) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                CloseButton()
            }
        }
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Searches depth-first in pre-order, checking the root itself first, and returns the first
 * RecyclerView found, or null if the tree has none.
 */
private fun findRecyclerView(root: View): RecyclerView? {
    if (root is RecyclerView) return root
    if (root is ViewGroup) {
        for (i in 0 until root.childCount) {
            val found = findRecyclerView(root.getChildAt(i))
            if (found != null) return found
        }
    }
    return null
}
