/*
 * Shows a font picker: a row of tab buttons above a three-row horizontal grid of font tiles, fed
 * by flows from a Hilt view model. The list on screen is derived from the search state and the
 * selected tab. Effects scroll the grid to the selected font when the list first loads and when
 * the tab or search mode changes, and to the top when a new query is submitted. Tapping a tile
 * passes a premium check before the selection is updated and the font file is loaded in a
 * coroutine. Each tile is either a remote preview image or its title set in a typeface read from a
 * local file, with a star button that toggles the favourite state.
 */
package com.garlero.textedit

import android.graphics.Typeface
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.ixnerex.commonandroid.compose.rememberSaveableAcrossLaunch
import com.ixnerex.commonandroid.ui.components.LocalRoundedTabAppearance
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.commonandroid.ui.components.TemplateItemButton
import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import com.ixnerex.commonandroid.R as CommonR
import com.ixnerex.localize.R as LocalizeR

/**
 * Entry point of the picker. onNeedPremium receives a callback to run once access is approved, and
 * nothing is selected until that callback runs. onNewFont is handed on to loadFontFile along with
 * the view model and the chosen font.
 */
@Composable
fun FontContainer(
    modifier: Modifier = Modifier,
    currentFontEntity: FontEntity,
    onNeedPremium: (onApproved: () -> Unit) -> Unit = { },
    onNewFont: (File, Boolean) -> Unit = { f, b -> },
    onOpenCustomFonts: () -> Unit = {},
    isUserPremium: Boolean,
    bypassBuying: Boolean = false,
    desiredText: String = "",
    searchState: FontSearchState,
) {
    val vm: FontsVM = hiltViewModel()
    // Each list collected with an initial value starts as an empty list until its flow emits, and
    // the first-load scroll effect below waits for that.
    val colorFonts = vm.colorFontsSortedByDefault.collectAsState(initial = emptyList())
    val calligraphyFonts = vm.calligraphyFontsSortedByDefault.collectAsState(initial = emptyList())
    val customFonts = vm.getCustomFonts().collectAsState(initial = emptyList())
    val favouriteFonts = vm.getFavouriteFonts().collectAsState(initial = emptyList())
    // No initial value is passed because collectAsState() without arguments reads the current
    // value of a StateFlow.
    val searchedFonts = vm.searchedFonts.collectAsState()

    val scope = rememberCoroutineScope()

    // Remembered per view model, so every tile receives the same lambda instance across
    // recompositions.
    val changeStarredState: (Int, Boolean) -> Unit = remember(vm) {
        { id, starred -> vm.changeStarredState(id, starred) }
    }

    // Remembered without a key, so later changes to currentFontEntity do not reset it. Only
    // onFontSelected updates it after the first composition.
    var selectedFont: FontEntity by remember { mutableStateOf(currentFontEntity) }

    // The check is rebuilt whenever a premium flag or a callback changes, so it never tests stale
    // values. Example: with isUserPremium false, font.premium true and bypassBuying false, the
    // font is sent to onNeedPremium. If any one of those three flips, it is selected and loaded at
    // once.
    val onFontSelected: (FontEntity) -> Unit =
        remember(bypassBuying, isUserPremium, scope, vm, onNewFont, onNeedPremium) {
            { font: FontEntity ->
                if (!isUserPremium && font.premium && !bypassBuying) {
                    onNeedPremium {
                        selectedFont = font
                        // rememberCoroutineScope ties the load to this composable, so it is
                        // cancelled if FontContainer leaves composition.
                        scope.launch { loadFontFile(vm, font, onNewFont) }
                    }
                } else {
                    selectedFont = font
                    scope.launch { loadFontFile(vm, font, onNewFont) }
                }
            }
        }

    // The starting tab follows the font shown at first: a font with hasColors opens on
    // CALLIGRAPHY, and any other font opens on ART.
    var selectedTab by rememberSaveableAcrossLaunch(saver = autoSaver()) {
        mutableStateOf(if (selectedFont.hasColors) FontTab.CALLIGRAPHY else FontTab.ART)
    }

    Column(modifier = modifier) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // While a search is active, the search button and the tabs are hidden and a single
            // empty item takes their place.
            if (searchState.active) {
                item { }
            } else {
                item {
                    // The icon is clipped to a circle before clickable, so the ripple is round.
                    // Padding comes after clickable, so the whole 32dp square stays tappable while
                    // the glyph is inset.
                    Icon(
                        painter = painterResource(CommonR.drawable.ic_search),
                        contentDescription = stringResource(LocalizeR.string.search),
                        modifier = Modifier
                            .size(SearchButtonSize)
                            .clip(CircleShape)
                            .clickable(onClick = searchState::open)
                            .padding(SearchButtonIconInset),
                        tint = LocalRoundedTabAppearance.current.tabContentInactiveColor,
                    )
                }
                item {
                    RoundedTab(
                        iconResId = R.drawable.ic_fonts,
                        title = stringResource(LocalizeR.string.colors),
                        selected = selectedTab == FontTab.ART,
                        onClick = { selectedTab = FontTab.ART },
                    )
                }
                item {
                    RoundedTab(
                        iconResId = R.drawable.ic_calligraph,
                        title = stringResource(LocalizeR.string.tab_calligraphy),
                        selected = selectedTab == FontTab.CALLIGRAPHY,
                        onClick = { selectedTab = FontTab.CALLIGRAPHY },
                    )
                }
                item {
                    RoundedTab(
                        iconResId = R.drawable.ic_favourite,
                        title = stringResource(LocalizeR.string.options_tab_starred),
                        selected = selectedTab == FontTab.STARRED,
                        onClick = { selectedTab = FontTab.STARRED },
                    )
                }
                item {
                    RoundedTab(
                        iconResId = R.drawable.ic_my_fonts,
                        title = stringResource(LocalizeR.string.tab_myfonts),
                        selected = selectedTab == FontTab.CUSTOM_FONTS,
                        onClick = { selectedTab = FontTab.CUSTOM_FONTS },
                    )
                }
            }
        }

        // Created outside the if below, so the state outlives the grid being removed while the
        // list is empty, and the effects can still scroll it.
        val gridState = rememberLazyGridState()

        // Recomputed when the snapshot state it reads changes. While searching, the search results
        // win and the tab choice is ignored.
        val items: List<FontEntity> by remember {
            derivedStateOf {
                if (searchState.active) {
                    return@derivedStateOf searchedFonts.value
                }
                when (selectedTab) {
                    FontTab.ART -> colorFonts.value
                    FontTab.CALLIGRAPHY -> calligraphyFonts.value
                    FontTab.STARRED -> favouriteFonts.value
                    FontTab.CUSTOM_FONTS -> customFonts.value
                }
            }
        }

        // Runs once, on first composition. The font lists start as empty lists until their flows
        // emit, so this waits for the shown list to have items before scrolling.
        LaunchedEffect(Unit) {
            val loadedItems = snapshotFlow { items }.first { it.isNotEmpty() }
            scope.launch {
                gridState.scrollToFontId(loadedItems, currentFontEntity.id)
            }
        }

        // Reruns on every tab switch or search toggle and scrolls to the current selection within
        // the new list. If the font is not in that list, the grid stays where it is.
        LaunchedEffect(selectedTab, searchState.active) {
            scope.launch {
                gridState.scrollToFontId(items, selectedFont.id)
            }
        }

        // This also runs on first composition with the current query, which may be empty. It jumps
        // to the first result only while the search is open.
        LaunchedEffect(searchState.submittedQuery) {
            vm.searchFonts(searchState.submittedQuery)
            if (searchState.active) {
                gridState.scrollToItem(0)
            }
        }
        // The grid is composed only when there is something to show. Otherwise one of the
        // empty-state views below is used.
        if (items.isNotEmpty()) {
            LazyHorizontalGrid(
                modifier = Modifier.fillMaxWidth(),
                rows = GridCells.Fixed(3),
                contentPadding = PaddingValues(start = 8.dp, end = 8.dp),
                state = gridState,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keys join the background URL and the id, for example "url_7", so a tile keeps
                // its identity when lists reorder. With three fixed rows, items fill each column
                // top to bottom: indices 0 to 2 form the first column.
                items(items, key = { it.backgroundUrl + "_" + it.id }) { currentFont ->
                    val isSelected = currentFont.id == selectedFont.id
                    FontItemContent(
                        data = currentFont.toTemplateItemUIData(),
                        selected = isSelected,
                        onClick = {
                            onFontSelected(currentFont)
                        },
                        getFontFile = vm::getFontFile,
                        changeStarredState = changeStarredState
                    )
                }
            }
        } else {
            // With an empty query nothing is drawn. "Nothing found" appears only after a non-empty
            // query yields no results.
            if (searchState.active) {
                if (searchState.submittedQuery.isNotEmpty()) {
                    EmptyFontsTab(
                        modifier = Modifier.fillMaxSize(),
                        title = stringResource(LocalizeR.string.nothing_found)
                    )
                }
            } else {
                // ART and CALLIGRAPHY fall to the else branch and show nothing while their lists
                // are empty.
                when (selectedTab) {
                    FontTab.STARRED -> EmptyFontsTab(
                        modifier = Modifier.fillMaxSize(),
                        title = stringResource(LocalizeR.string.favorites_empty_title),
                        subtitle = stringResource(LocalizeR.string.favorites_empty_subtitle),
                    )

                    FontTab.CUSTOM_FONTS -> Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        EmptyFontsTab(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(LocalizeR.string.my_fonts_empty_title),
                            subtitle = stringResource(LocalizeR.string.my_fonts_empty_subtitle),
                        )
                        Spacer(Modifier.height(12.dp))
                        // Here the tab composable is reused as a plain button: it is never
                        // selected and opens the custom fonts screen.
                        RoundedTab(
                            iconResId = -1,
                            title = stringResource(LocalizeR.string.open_my_fonts),
                            selected = false,
                            onClick = onOpenCustomFonts,
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}


/**
 * Scrolls only when the font is found. A missing id (-1) leaves the grid where it is; for
 * example, id 7 at index 5 scrolls to 5.
 */
internal suspend fun LazyGridState.scrollToFontId(
    allFonts: List<FontEntity>,
    idToScroll: Int,
) {
    // indexOfFirst returns -1 on an empty list as well, so an empty list never scrolls.
    val index = allFonts.indexOfFirst {
        it.id == idToScroll
    }
    if (index >= 0) {
        scrollToItem(index)
    }
}

fun FontEntity.toTemplateItemUIData(): FontItemUIData {
    // A fileUrl equal to the repository constant marks a custom font. That type decides below
    // whether a tile draws a preview image or the title in its own typeface.
    val type = if (fileUrl == FontsContentRepoImpl.FAKE_FONT_URL) FontItemType.CUSTOMFONT else FontItemType.FONT
    // The story image URLs become the tile's background and centre images, and hasColors is
    // carried into the caligraphy flag.
    return FontItemUIData(
        id = id,
        position = position,
        title = title,
        bgUrl = storyBackgroundImageUrl,
        centerImgUrl = storyImageUrl,
        offlineStatus = offlineStatus,
        starred = starred,
        premium = premium,
        type = type,
        caligraphy = hasColors
    )
}

/**
 * Draws one 135 by 70 dp tile. isLoading lays a tinted spinner over the tile, with a percentage
 * when download progress is known.
 */
@Composable
private fun FontItemContent(
    modifier: Modifier = Modifier,
    data: FontItemUIData,
    selected: Boolean = false,
    onClick: () -> Unit = {},
    isLoading: Boolean = false,
    getFontFile: suspend (Int) -> File? = { null },
    changeStarredState: (id: Int, starred: Boolean) -> Unit
) {
    // Clip comes before background so the fill gets rounded corners, and before clickable so the
    // ripple stays inside them.
    var fontItemModifier = modifier
        .size(135.dp, 70.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(MaterialTheme.colorScheme.surfaceContainer)
        .clickable(
            onClick = onClick,
            role = Role.Button
        )

    if (selected) {
        // The border is added after the clip and uses the same 10dp radius, so it follows the
        // tile's corners.
        fontItemModifier = fontItemModifier.border(
            border = BorderStroke(2.dp, MaterialTheme.colorScheme.primary),
            shape = RoundedCornerShape(10.dp)
        )
    }
    Box(
        modifier = fontItemModifier
    ) {
        when (data.type) {
            FontItemType.FONT -> {
                FontItem(centerImgUrl = data.centerImgUrl)
            }

            FontItemType.CUSTOMFONT -> {
                CustomFontItem(
                    id = data.id,
                    title = data.title,
                    getFontFile = getFontFile
                )
            }
        }
        // The star passes the negated current state. Its icon changes only when new data with an
        // updated starred value reaches the tile.
        TemplateItemButton(
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomEnd),
            imgResId = if (data.starred) R.drawable.ic_template_fav_active else R.drawable.ic_template_fav_inactive,
            onClick = {
                changeStarredState(data.id, !data.starred)
            }
        )
        // Drawn last in the Box, so the overlay covers both the image and the star button.
        if (isLoading) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colorScheme.primary
                            .copy(alpha = 0.9f)
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(32.dp),
                    color = MaterialTheme.colorScheme.onPrimary
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The percentage appears only for a Downloading status with non-zero progress.
                // Progress 0 shows the spinner alone, and 42 shows "42%".
                if (data.offlineStatus is CacheStatus.Downloading &&
                    data.offlineStatus.progress != 0
                ) {
                    Text(
                        text = "${data.offlineStatus.progress}%",
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Composable
private fun FontItem(centerImgUrl: String) {
    val contextForImg = LocalContext.current

    // The image is scaled to fit and fades in once loaded.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(contextForImg)
            .data(data = centerImgUrl)
            .apply {
                crossfade(true)
                scale(Scale.FIT)
            }.build()
    )

    Image(
        painter = painter,
        contentDescription = "template image",
        modifier = Modifier
            .fillMaxSize()
            .padding(6.dp),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )
}

@Composable
private fun BoxScope.CustomFontItem(
    id: Int,
    title: String,
    getFontFile: suspend (Int) -> File? = { null }
) {
    // Starts as null. With no keys, the file is fetched once each time the tile enters
    // composition.
    val fontFile by produceState<File?>(null) {
        value = getFontFile(id)
    }

    // Until a file arrives, or if getFontFile returns null, fontFamily stays null and the title is
    // drawn in the default font.
    var fontFamily: androidx.compose.ui.text.font.FontFamily? = null
    if (fontFile != null) {
        val typeface = Typeface.createFromFile(fontFile)
        fontFamily =
            androidx.compose.ui.text.font.FontFamily(typeface)
    }
    val style = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 26.sp
    )

    // The title is white, centred, 26sp, and limited to two lines, set in the font it names.
    androidx.compose.material3.Text(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 16.dp, vertical = 4.dp),
        textAlign = TextAlign.Center,
        color = androidx.compose.ui.graphics.Color.White,
        text = title,
        maxLines = 2,
        style = style,
    )
}

@Composable
private fun EmptyFontsTab(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
) {
    // Centres a title, plus an optional subtitle separated by an 8dp gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp),
        )
        if (subtitle != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp),
            )
        }
    }
}

/**
 * A 32dp button with a 4dp inset on each side leaves a 24dp glyph.
 */
private val SearchButtonSize = 32.dp
private val SearchButtonIconInset = 4.dp

@Preview(showBackground = true)
@Composable
private fun EmptyFontsSearchPreview() {
    EmptyFontsTab(
        title = stringResource(LocalizeR.string.nothing_found),
    )
}

/**
 * Shows an unselected, unstarred FONT tile with empty image URLs.
 */
@Preview(showBackground = true)
@Composable
private fun FontItemContentPreview() {
    val data = FontItemUIData(
        id = 1,
        position = 0,
        title = "Roboto",
        bgUrl = "",
        centerImgUrl = "",
        offlineStatus = CacheStatus.None,
        starred = false,
        premium = false,
        type = FontItemType.FONT,
    )
    FontItemContent(
        data = data,
        changeStarredState = { _, _ -> },
    )
}

/**
 * The default getFontFile returns null, so this custom tile shows "Custom" in the default font,
 * with a border and an active star.
 */
@Preview(showBackground = true)
@Composable
private fun FontItemContentSelectedPreview() {
    val data = FontItemUIData(
        id = 2,
        position = 0,
        title = "Custom",
        bgUrl = "",
        centerImgUrl = "",
        offlineStatus = CacheStatus.None,
        starred = true,
        premium = false,
        type = FontItemType.CUSTOMFONT,
    )
    FontItemContent(
        data = data,
        selected = true,
        changeStarredState = { _, _ -> },
    )
}

/**
 * Downloading(42) with isLoading true shows the spinner next to "42%".
 */
@Preview(showBackground = true)
@Composable
private fun FontItemContentLoadingPreview() {
    val data = FontItemUIData(
        id = 3,
        position = 0,
        title = "Loading",
        bgUrl = "",
        centerImgUrl = "",
        offlineStatus = CacheStatus.Downloading(42),
        starred = false,
        premium = false,
        type = FontItemType.FONT,
    )
    FontItemContent(
        data = data,
        isLoading = true,
        changeStarredState = { _, _ -> },
    )
}
