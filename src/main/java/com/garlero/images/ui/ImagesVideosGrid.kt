/*
 * Shows a paged media search screen: a search field sits in the top bar of a
 * ScrollingTopBarContainer above a four-column grid of photo and video thumbnails fed by the view
 * model's pager. Each cell derives three values from its item: a preview Uri, a full-size link and
 * a download-tracking link. A tap either reports the item at once or opens that cell's action
 * menu, depending on showImageActionsMenu. Only one menu can be open because all cells share one
 * selected position, which is reset to UNDEFINED_POS on dismiss or after any action. Edits in
 * SearchBar go back to the view model through setNewSearchText, and a shimmer covers the grid
 * while the first page loads.
 */
package com.garlero.images.ui

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.garlero.images.ImagesVm
import com.garlero.images.MediaModel
import com.garlero.images.PhotoModel
import com.garlero.images.VideoModel
import com.garlero.images.bestQualityVideo
import com.garlero.rolly.designsystem.ScrollingTopBarContainer
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.black1
import com.ixnerex.commonandroid.ui.components.GridLoadingShimmer
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.commonandroid.ui.components.ImageActionDropDownMenu
import com.ixnerex.commonandroid.ui.components.PhotoItem
import com.ixnerex.commonandroid.ui.components.VideoDurationBadge
import com.ixnerex.commonandroid.ui.dark3

/**
 * Sentinel for the shared selected-position state meaning no cell's menu is expanded; grid
 * positions start at zero, so -1 never matches a real cell.
 */
const val UNDEFINED_POS = -1

/**
 * onMediaAction receives the action, the full-size link and the preview Uri, while onImageUsed
 * receives only the download-tracking link, which is empty for videos; a cornerRadius of zero or
 * less skips clipping the cells.
 */
@Composable
fun ImagesAndVideos(
    vm: ImagesVm,
    onMediaAction: (ImageAction, String, Uri) -> Unit = {_, _, _ ->  },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    @StringRes searchHint: Int,
    itemDecorator: @Composable (Uri) -> Unit,
    isSelected: (Uri) -> Boolean = { false },
    onImageUsed: (String) -> Unit = {}
) {
    // Collecting here ties the paging flow to this composition, and the itemCount and loadState
    // read below come from this one LazyPagingItems.
    val items = vm.imagesPager.collectAsLazyPagingItems()

    // derivedState to avoid recompositions
    val isLoading by remember {
        // True only while a refresh runs and no items exist yet, so a refresh over existing
        // results keeps them visible instead of covering them with the shimmer.
        derivedStateOf {
            items.loadState.refresh is LoadState.Loading && items.itemCount == 0
        }
    }

    ScrollingTopBarContainer(
        Modifier
            .fillMaxSize()
            .padding(top = 8.dp)
            .clip(RectangleShape),
        72.dp,
        topBarContent = {
            SearchBar(vm.query.value, { vm.setNewSearchText(it) }, searchHint)
        },
        content = {
            val selectedIndex = remember { mutableStateOf(UNDEFINED_POS) }
            val gridState = rememberLazyGridState()
            Box(modifier = Modifier.fillMaxSize()) {
                // Four fixed columns; the bottom padding adds the navigation bar inset to the 4 dp
                // so the last row can scroll clear of the system navigation bar.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(
                        start = 2.dp,
                        top = 4.dp,
                        end = 2.dp,
                        bottom = 4.dp +
                                WindowInsets
                                    .navigationBars
                                    .asPaddingValues()
                                    .calculateBottomPadding()
                    ),
                    verticalArrangement = Arrangement.spacedBy(1.dp),
                    horizontalArrangement = Arrangement.spacedBy(1.dp)
                ) {
                    // Keys use peek, which reads an item without asking the pager to load more,
                    // plus the index times 34; an unloaded placeholder at index 5 gets key 0 + 170
                    // = 170.
                    items(
                        count = items.itemCount,
                        key = {
                            (items.peek(it)?.hashCode() ?: 0) + it * 34
                        }
                    ) {
                        val pos = it
                        // Indexing with get, unlike peek, lets the pager fetch further pages as
                        // cells near the end are composed; null placeholders render nothing.
                        val media = items[pos]
                        if (media != null) {
                            // Photos use their path as the thumbnail, and videos use their first
                            // picture URL, falling back to Uri.EMPTY when the list is empty.
                            val isVideo by remember { derivedStateOf { media is VideoModel } }
                            val uri by remember {
                                derivedStateOf {
                                    when (media) {
                                        is PhotoModel -> media.path
                                        is VideoModel -> media.picturesUrls.firstOrNull()?.let { Uri.parse(it) } ?: Uri.EMPTY
                                    }
                                }
                            }
                            // A photo gives its full Uri as a string; a video gives its
                            // best-quality link, or an empty string when bestQualityVideo returns
                            // null.
                            val fullUrl by remember {
                                derivedStateOf {
                                    when (media) {
                                        is PhotoModel -> media.fullUri.toString()
                                        is VideoModel -> media.bestQualityVideo()?.link ?: ""
                                    }
                                }
                            }
                            // Videos have no tracking link, so onImageUsed is called with an empty
                            // string for them.
                            val downloadUrl by remember {
                                derivedStateOf {
                                    when (media) {
                                        is PhotoModel -> media.downloadTrackUrl
                                        is VideoModel -> ""
                                    }
                                }
                            }
                            // Selected cells shrink to 90% over 300 ms; isSelected is asked with
                            // the thumbnail Uri, so callers must match on the same Uri that
                            // itemDecorator and onMediaAction receive.
                            val animatedScale by animateFloatAsState(
                                targetValue = if (isSelected(uri)) 0.9f else 1.0f,
                                animationSpec = tween(
                                    durationMillis = 300,
                                ),
                                label = "animatedScale"
                            )
                            // Scaling inside graphicsLayer changes only drawing, not layout, so
                            // neighbours stay put; the 0.65 ratio makes cells taller than wide,
                            // e.g. 100 dp wide gives about 154 dp high.
                            var modifier = Modifier
                                .graphicsLayer {
                                    scaleX = animatedScale
                                    scaleY = animatedScale
                                }
                                .aspectRatio(0.65f)
                                .then(
                                    if (cornerRadius > 0.dp) {
                                        Modifier.clip(RoundedCornerShape(cornerRadius))
                                    } else {
                                        Modifier
                                    }
                                )

                            // Added after the clip, so the red background is drawn inside the
                            // rounded corners.
                            if (isVideo) modifier = modifier.background(Color.Red)

                            // no click actions while the grid is scrolling
                            if (!gridState.isScrollInProgress) {
                                // With the menu enabled a tap only records this position, which
                                // expands this cell's menu below; otherwise it reports use and
                                // then a SELECT action at once.
                                modifier = modifier.clickable {
                                    if (showImageActionsMenu) {
                                        selectedIndex.value = pos
                                    } else {
                                        // Usage is reported before the action here and in each
                                        // menu callback, so callers see the same order on every
                                        // path.
                                        onImageUsed(downloadUrl)
                                        onMediaAction(ImageAction.SELECT, fullUrl, uri)
                                    }
                                }
                            }
                            // The badge is placed after the thumbnail in the Box so it is drawn on
                            // top of it.
                            Box(modifier) {
                                PhotoItem(
                                    Modifier.fillMaxWidth(),
                                    uri,
                                    itemDecorator
                                )
                                // The smart cast gives access to duration, and the badge follows
                                // the same isSelected state as the cell scale.
                                if (media is VideoModel) {
                                    VideoDurationBadge(
                                        duration = formatDuration(media.duration),
                                        isSelected = isSelected(uri)
                                    )
                                }
                            }

                            // Actions menu
                            ImageActionDropDownMenu(
                                expanded = selectedIndex.value == pos,
                                onDismissRequest = { selectedIndex.value = UNDEFINED_POS },
                                onImageSelected = {
                                    onImageUsed(downloadUrl)
                                    onMediaAction(ImageAction.SELECT, fullUrl, uri)
                                    selectedIndex.value = UNDEFINED_POS
                                },
                                onImageCopied = {
                                    onImageUsed(downloadUrl)
                                    onMediaAction(ImageAction.COPY, fullUrl, uri)
                                    selectedIndex.value = UNDEFINED_POS
                                },
                                onImageDownloaded = {
                                    onImageUsed(downloadUrl)
                                    onMediaAction(ImageAction.DOWNLOAD, fullUrl, uri)
                                    selectedIndex.value = UNDEFINED_POS
                                })
                        }
                    }
                }
                // Placed after the grid in the same Box so it draws on top, dimming with onSurface
                // at 20% alpha.
                if (isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                            )
                    ) {
                        // Uses the grid's four columns, 0.65 aspect ratio and corner radius so the
                        // placeholders line up with the cells that replace them.
                        GridLoadingShimmer(
                            Modifier.fillMaxSize(),
                            GridCells.Fixed(4),
                            2.dp,
                            aspectRatio = 0.65f,
                            corners = RoundedCornerShape(cornerRadius)
                        )
                    }
                }
            }
        }
    )
}

/**
 * A controlled field that keeps no text of its own: the caller owns the value and gets every
 * change through onValueChange. The clear icon appears only while the text is non-empty, and the
 * search key only hides the keyboard, since each edit has already been sent.
 */
@Composable
fun SearchBar(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    @StringRes searchHint: Int,
) {
    val focusRequester = remember { FocusRequester() }
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(1.dp, dark3, MaterialTheme.shapes.small)
            .focusRequester(focusRequester),
        placeholder = {
            Text(
                text = stringResource(id = searchHint),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        },
        leadingIcon = { Icon(painterResource(id = R.drawable.ic_search), contentDescription = "") },
        trailingIcon = {
            if (value.text.isNotEmpty())
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 19.dp)
                        .clickable {
                            // Clearing goes through onValueChange with an empty TextFieldValue
                            // rather than local state, so the caller's query resets as well.
                            onValueChange(TextFieldValue())
                        },
                    tint = black1
                )
        },
        textStyle = MaterialTheme.typography.titleLarge.copy(
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        ),
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = remember(keyboardController) {
            // Remembered with the controller as key, so a new actions object is built only when
            // the controller changes.
            KeyboardActions(
                onSearch = {
                    keyboardController?.hide()
                }
            )
        },
        shape = RoundedCornerShape(6.dp),
        colors = TextFieldDefaults.colors(
            focusedTextColor = black1,
            unfocusedTextColor = black1,
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

/**
 * Splits a count of seconds into minutes and seconds; 125 gives min 2, sec 5 and " 2:05", with a
 * leading space from the %2d width, while 754 gives "12:34".
 */
private fun formatDuration(duration: Int): String {
    val min = duration / 60
    val sec = duration % 60
    return String.format("%2d:%02d", min, sec)
}
