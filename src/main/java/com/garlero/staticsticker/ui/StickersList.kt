/*
 * Shows one sticker category as a three-column grid over the category's background image, with a
 * favourite toggle in the top bar and a tint picker at the bottom. StaticStickerList reads the
 * stickers, the category and the saved tint from StickerVM. One ColorState holds the tint, and the
 * grid, the round button and the colour panel all read it; every change after the first is written
 * back to the view model for the category. A tap either reports the sticker at once or opens that
 * cell's drop-down menu, and one shared selected position decides which menu is open.
 * ConfigSystemUiEffect sets the shade of the status bar icons to match the background and puts the
 * old setting back when it leaves composition.
 */
package com.garlero.staticsticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.ColorState
import com.garlero.colorlist.rememberColorState
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.ElementColorModel
import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerEntity
import com.ixnerex.commonandroid.compose.rememberBlurHashPainter
import com.ixnerex.commonandroid.ui.components.BottomPanel
import com.ixnerex.commonandroid.ui.components.GridLoadingShimmer
import com.ixnerex.commonandroid.ui.components.ImageActionDropDownMenu
import com.ixnerex.commonandroid.ui.components.SimpleTopAppBar
import com.ixnerex.commonandroid.ui.dark5
import com.ixnerex.commonandroid.utils.findActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.onEach

/**
 * Width and height passed to rememberBlurHashPainter for each cell, whose result serves as both
 * the placeholder and the error image while the thumbnail loads.
 */
private const val STICKER_BLUR_SIZE = 20

/**
 * Value of selectedPos that means no cell's menu is open; grid positions run from 0 to
 * stickers.size - 1, so -1 never matches a cell.
 */
const val UNDEFINED_POS = -1

/**
 * showActionsMenu chooses the tap path: false reports the sticker through onStickerSelected right
 * away, and true opens a menu whose entries call onStickerSelected, onStickerDownload or
 * onStickerCopy. Every path first reports the sticker's id through trackStickerUsed. While a tint
 * is set, the sticker handed to the callbacks is a copy that carries it.
 */
@Composable
fun StaticStickerList(
    categoryId: Int,
    showActionsMenu: Boolean = false,
    onStickerSelected: (StickerEntity) -> Unit = {},
    onStickerDownload: (StickerEntity) -> Unit = {},
    onStickerCopy: (StickerEntity) -> Unit = {},
    onClose: () -> Unit = { },
) {
    val vm = hiltViewModel<StickerVM>()
    // Starts as an empty list, and an empty list, whether initial or emitted, shows the loading
    // shimmer instead of the grid.
    val stickers = vm.getStickersForCategory(categoryId).collectAsState(initial = listOf()).value
    // Null until the category arrives, so the title falls back to empty text, the background
    // request has no data and isDark reads as false.
    val categoryState = vm.getStickerCategoryById(categoryId).collectAsState(null)
    val category = categoryState.value
    // Reads the favourite flag from the latest category value and gives false while the category
    // is still null.
    val isFavourite by remember { derivedStateOf { categoryState.value?.isFavourite ?: false } }

    // noColor means no tint; the grid, the button and the sticker copies all test for it with
    // isNoColor().
    val tintColorState = rememberColorState(color = GradientColor.noColor)
    // snapshotFlow emits the current tint at once and then every change. The first emission, the
    // starting noColor, is skipped, and each later value is written back for this category. That
    // includes the value restored by the next effect.
    LaunchedEffect(Unit) {
        snapshotFlow { tintColorState.color }
            .drop(1)
            .onEach {
                vm.setCachedTintColor(it, categoryId)
            }.collect()
    }

    // Loads the saved tint once; the assignment triggers the snapshotFlow above. Both effects are
    // keyed on Unit, so they keep the categoryId of the first composition even if the parameter
    // later changes.
    LaunchedEffect(Unit) {
        tintColorState.color = vm.getTintForCategory(categoryId)
    }

    // Holds the index of the one cell whose menu is expanded, so at most one menu is open at a
    // time.
    val selectedPos = remember { mutableIntStateOf(UNDEFINED_POS) }
    // Chooses between the colour panel and the round button that opens it.
    var showColorPanel by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // The request is rebuilt on each recomposition, and its data is the category's background URL,
    // which is null until the category loads.
    val request = ImageRequest.Builder(context)
        .data(category?.backgroundUrl)
        .crossfade(true)
        .build()

    val painter = rememberAsyncImagePainter(
        request
    )
    // When isDark is true, the title, icons and button border turn black and the status bar gets
    // dark icons; when it is false or the category is null, they are white.
    val isDark = category?.isDark ?: false
    val textColor = if (isDark) Color.Black else Color.White
    ConfigSystemUiEffect(isDark)
    // The dark5 fill is drawn first and the cropped background image is painted over it.
    // containerColor is transparent so both stay visible. WindowInsets(left = 0.dp) leaves every
    // side at zero, so the top bar adds its own status bar padding and the grid adds the
    // navigation bar height itself.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(dark5)
            .paint(painter, sizeToIntrinsics = false, contentScale = ContentScale.Crop),
        topBar = {
            SimpleTopAppBar(
                modifier = Modifier.statusBarsPadding(),
                text = category?.title.orEmpty(),
                icon = Icons.Filled.ArrowBack,
                contentColor = textColor,
                onClose = onClose
            ) {
                // The filled or empty star follows isFavourite, so it changes only when
                // categoryState emits an updated category.
                val favIcon = painterResource(
                    if (isFavourite) com.ixnerex.templateui.R.drawable.ic_template_fav_active else com.ixnerex.templateui.R.drawable.ic_template_fav_inactive
                )
                // A tap asks the view model to store the opposite of the current favourite state.
                Icon(
                    painter = favIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .clickable { vm.changeStarredState(categoryId, !isFavourite) }
                        .padding(8.dp),
                    tint = textColor
                )
            }
        },
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(left = 0.dp),
    ) {
        // padding(it) carries the top bar height from the Scaffold, since the content insets are
        // zero.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it),
            contentAlignment = Alignment.TopStart
        ) {
            val margin = 8.dp
            // Uses the same three columns, margin, square cells and 8 dp corners as the real grid,
            // so the layout does not jump when the stickers arrive.
            if (stickers.isEmpty()) {
                GridLoadingShimmer(
                    modifier = Modifier.fillMaxSize(),
                    cells = GridCells.Fixed(3),
                    padding = margin,
                    aspectRatio = 1f,
                    corners = RoundedCornerShape(8.dp)
                )
            } else {
                // The bottom padding adds the navigation bar height to the margin so the last row
                // can scroll clear of it; with a 48 dp bar that is 8 + 48 = 56 dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = margin,
                        end = margin,
                        top = margin,
                        bottom = margin + WindowInsets.navigationBars.asPaddingValues()
                            .calculateBottomPadding()
                    ),
                    verticalArrangement = Arrangement.spacedBy(margin),
                    horizontalArrangement = Arrangement.spacedBy(margin),
                ) {
                    // Without a tint each cell uses the sticker as stored. With a tint it uses a
                    // copy whose ElementColorModel takes the tint's start and end colours and the
                    // state's opacity, and both tap paths hand on that copy.
                    items(stickers.size) { position ->
                        val item = if (tintColorState.color.isNoColor()) {
                            stickers[position]
                        } else {
                            stickers[position].copy(
                                color = ElementColorModel(
                                    color = tintColorState.color.color,
                                    toColor = tintColorState.color.toColor,
                                    opacity = tintColorState.opacity
                                )
                            )
                        }
                        // The Box lets the drop-down menu sit with the cell it belongs to.
                        Box {
                            val stickerModifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .clickable {
                                    // With the menu enabled, a tap only marks this position, and
                                    // tracking waits until a menu entry is chosen.
                                    if (showActionsMenu) {
                                        selectedPos.intValue = position
                                    } else {
                                        vm.trackStickerUsed(item.id)
                                        onStickerSelected(item)
                                    }
                                }

                            // The request and painter below have the same names as the background
                            // ones; inside this cell they refer to the sticker thumbnail.
                            val blurPainter =
                                rememberBlurHashPainter(item.blurhash, width = STICKER_BLUR_SIZE, height = STICKER_BLUR_SIZE)
                            val request = ImageRequest.Builder(context)
                                .data(item.thumbnailImageUrl)
                                .scale(Scale.FIT)
                                .crossfade(true)
                                .placeholder(com.garlero.resources.R.drawable.placeholder_simple)
                                .build()

                            val painter = rememberAsyncImagePainter(
                                request,
                                placeholder = blurPainter,
                                error = blurPainter
                            )

                            // Image keeps the sticker's own colours. Icon applies its tint to the
                            // drawn shape using only the tint's start colour, so toColor and
                            // opacity reach the copied sticker but not this preview.
                            if (tintColorState.color.isNoColor()) {
                                Image(
                                    painter = painter,
                                    contentDescription = "sticker",
                                    modifier = stickerModifier
                                )
                            } else {
                                Icon(
                                    painter = painter,
                                    contentDescription = "sticker",
                                    modifier = stickerModifier,
                                    tint = Color(tintColorState.color.color)
                                )
                            }

                            // Each menu action tracks the sticker, calls its callback and then
                            // resets selectedPos to close the menu; dismissing only resets it.
                            ImageActionDropDownMenu(
                                expanded = selectedPos.intValue == position,
                                onDismissRequest = { selectedPos.intValue = UNDEFINED_POS },
                                onImageSelected = {
                                    vm.trackStickerUsed(item.id)
                                    onStickerSelected(item)
                                    selectedPos.intValue = UNDEFINED_POS
                                },
                                onImageDownloaded = {
                                    vm.trackStickerUsed(item.id)
                                    onStickerDownload(item)
                                    selectedPos.intValue = UNDEFINED_POS
                                },
                                onImageCopied = {
                                    vm.trackStickerUsed(item.id)
                                    onStickerCopy(item)
                                    selectedPos.intValue = UNDEFINED_POS
                                }
                            )
                        }
                    }
                }

                // The panel slides in from below by its own height, while the button below fades,
                // so one replaces the other as showColorPanel flips.
                AnimatedVisibility(
                    visible = showColorPanel,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .navigationBarsPadding(),
                    enter = slideInVertically { it },
                    exit = slideOutVertically { it },
                ) {
                    // The panel edits tintColorState directly, so the grid and the button update
                    // live and each change is saved through the snapshotFlow.
                    ChooseColorsPanel(
                        state = tintColorState,
                        onHideClick = { showColorPanel = false }
                    )
                }

                AnimatedVisibility(
                    visible = !showColorPanel,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .navigationBarsPadding()
                        .padding(end = 20.dp, bottom = 30.dp),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // The clip to a circle keeps the click ripple inside the round border drawn by
                    // ChooseColorsButton.
                    ChooseColorsButton(
                        modifier = Modifier
                            .size(54.dp)
                            .clip(CircleShape)
                            .clickable { showColorPanel = true },
                        state = tintColorState,
                        contentColor = textColor
                    )
                }
            }
        }
    }
}

/**
 * Does nothing in previews or when the view has no activity window. Keyed on the flag and the
 * window: when the flag changes, the old effect is disposed first, which restores the saved value,
 * and then the new one reads that value and applies the new flag.
 */
@Composable
private fun ConfigSystemUiEffect(darkStatusBarIcons: Boolean) {
    val localView = LocalView.current
    val window = (localView.context.findActivity())?.window
    if (!LocalInspectionMode.current && window != null) {
        DisposableEffect(darkStatusBarIcons, window) {
            val insetsController = WindowCompat.getInsetsController(window, localView)
            // The value is read before it is overwritten so that onDispose can restore the status
            // bar to what it was before this screen.
            val previousStatusBarLight = insetsController.isAppearanceLightStatusBars
            insetsController.isAppearanceLightStatusBars = darkStatusBarIcons
            onDispose {
                insetsController.isAppearanceLightStatusBars = previousStatusBarLight
            }
        }
    }
}

/**
 * The border uses contentColor, so it matches the top bar text over the same background.
 */
@Composable
private fun ChooseColorsButton(
    modifier: Modifier = Modifier,
    state: ColorState,
    contentColor: Color = Color.White,
) {
    Box(
        modifier = modifier
            .border(1.dp, contentColor, CircleShape)
            .padding(12.dp)
    ) {
        // With no tint it shows the picker icon; otherwise it shows a circle filled with the
        // tint's start colour.
        if (state.color.isNoColor()) {
            Image(
                painter = painterResource(id = com.ixnerex.commonandroid.R.drawable.ic_color_picker),
                contentDescription = "ic_colors",
                modifier = Modifier.fillMaxSize()
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color(state.color.color),
                        shape = CircleShape
                    )
            )
        }

    }
}

/**
 * A single top-level instance is passed as the panel's additional control on every recomposition.
 */
private val bottomPanelLambda: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(id = com.garlero.resources.R.string.choose_letter_color),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(horizontal = 20.dp)
    )
}

/**
 * The panel is driven only by the ColorState it receives and the hide callback, which
 * StaticStickerList uses to bring the round button back.
 */
@Composable
private fun ChooseColorsPanel(
    modifier: Modifier = Modifier,
    state: ColorState,
    onHideClick: () -> Unit = { },
) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            // Keeps taps on the panel from reaching the content below
            .pointerInput(Unit) {
                detectTapGestures { }
            }
            .padding(top = 26.dp, bottom = 30.dp),
    ) {
        // The top-level bottomPanelLambda supplies the title text shown next to the hide control.
        BottomPanel(
            panelBackground = MaterialTheme.colorScheme.surface,
            verticalAlignment = Alignment.CenterVertically,
            onHideClick = onHideClick,
            additionalControl = bottomPanelLambda,
        ) {
            // Receives the same ColorState as the grid, so each colour picked here becomes the
            // sticker tint.
            ColorListContainer(Modifier, state, true, false, true)
        }
    }
}
