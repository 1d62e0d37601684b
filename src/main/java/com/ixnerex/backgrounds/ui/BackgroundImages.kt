/*
 * Builds a vertically scrolling list of background image categories. Rows from
 * additionalCategories come first, then one row for each category emitted by the view model's
 * getBackgrounds flow. Each row has a title, with an optional premium badge, above a horizontal
 * strip of thumbnails loaded with Coil. Tapping a thumbnail either reports SELECT straight away
 * or, when the actions menu is enabled, opens a dropdown for that one image, and the chosen action
 * is passed up with its URL. The list's scroll position is saved to the view model when the
 * composable is disposed and restored on the next entry.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale

import com.ixnerex.backgrounds.R
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.commonandroid.ui.dark2
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.commonandroid.ui.components.ImageActionDropDownMenu

import kotlinx.coroutines.flow.take

/**
 * Marks that no thumbnail's dropdown is open. Real item indices start at 0, so -1 never matches
 * any item and every menu stays collapsed.
 */
const val UNDEFINED_POS = -1

/**
 * The Boolean passed to onBackgroundImageAction tells whether the image came from a premium
 * category; rows from additionalCategories always pass false. The buy-now gate checks only the two
 * flags and not the category. With showBuyNowOnAddingPremiumContent true and isUserPremium false,
 * every action in a view-model row calls onGoToBuyNow, whatever that category's premium value is.
 */
@Composable
fun BackGroundImages(
    onBackgroundImageAction: (ImageAction, String, Boolean) -> Unit = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    isUserPremium:Boolean = false,
    isFreeVersion: Boolean = false,
    showBuyNowOnAddingPremiumContent: Boolean = false,
    onGoToBuyNow: () -> Unit = {},
    additionalCategories: Map<Int, List<String>> = emptyMap(),
    showPremiumIcon: Boolean = true,
) {
    val vm = hiltViewModel<BackgroundVm>()
    // remember keeps the same flow object across recompositions, so collection is not restarted
    // each time. The list stays empty until the first emission.
    val backgrounds: List<BackgroundCategoryEntity> by remember { vm.getBackgrounds() }.collectAsState(emptyList())

    val listState = rememberLazyListState()
    // The first visible row and its offset are handed to the view model when this composable leaves
    // composition. That saved value is what scrollPosition supplies on the next entry.
    DisposableEffect(Unit) {
        SaveScrollPositionOnDispose(vm, listState)
    }
    LaunchedEffect(key1 = Unit) {
        // take(1) applies only the first stored position. Later emissions are ignored, so they
        // cannot jump the list while the user scrolls.
        vm.scrollPosition.take(1).collect(ScrollPositionCollector(listState))
    }
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
    ) {
        // Each map key is a string resource id. It supplies the row title through stringResource
        // and, converted to text, the item key. Because map keys are unique, these item keys are
        // unique too.
        additionalCategories.forEach { (title, images) ->
            item(key = title.toString()) {
                TitledBackgroundsRow(
                    title = stringResource(title),
                    premium = false,
                    isFreeVersion = false,
                    showPremiumIcon = false
                ) {
                    BackgroundImagesRow(
                        images = images,
                        showImageActionsMenu = showImageActionsMenu
                    ) { action, imageUrl ->
                        onBackgroundImageAction(action, imageUrl, false)
                    }
                }
            }
        }
        // No key is given, so these items are identified by their position in the list.
        items(backgrounds) { category ->
            TitledBackgroundsRow(
                title = category.title,
                premium = category.premium == true,
                isFreeVersion = isFreeVersion,
                showPremiumIcon = showPremiumIcon
            ) {
                BackgroundImagesRow(
                    images = category.images,
                    showImageActionsMenu = showImageActionsMenu
                ) { action, imageUrl ->
                    if (showBuyNowOnAddingPremiumContent && !isUserPremium) {
                        onGoToBuyNow()
                    } else {
                        onBackgroundImageAction(action, imageUrl, category.premium == true)
                    }
                }
            }
        }
    }
}

@Composable
fun BackgroundImagesRow(
    images: List<String>,
    showImageActionsMenu: Boolean = false,
    onBackgroundImageAction: (ImageAction, String) -> Unit = { _, _ -> }
) {
    // Each row remembers its own selection, so at most one dropdown per row is open at a time.
    val selectedCategoryImageIndex = remember {
        mutableStateOf(UNDEFINED_POS)
    }
    LazyRow(
        contentPadding = PaddingValues(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are indexed by position. The index is what selectedCategoryImageIndex compares
        // against.
        items(images.size) { index ->
            val background = images[index]
            Box(contentAlignment = Alignment.TopStart) {
                BackgroundImageItem(
                    modifier = Modifier.size(80.dp, 142.dp),
                    mediaUrl = background,
                    onBackGroundImageUrl = { imageUrl ->
                        if (showImageActionsMenu) {
                            // Storing the index opens this item's dropdown below, because expanded
                            // becomes true only for the matching index.
                            selectedCategoryImageIndex.value = index
                        } else {
                            onBackgroundImageAction(ImageAction.SELECT, imageUrl)
                        }
                    })
                // Every action first reports the image URL and then resets the selection to
                // UNDEFINED_POS, which closes the menu. Dismissing closes it without reporting
                // anything.
                ImageActionDropDownMenu(
                    expanded = selectedCategoryImageIndex.value == index,
                    onDismissRequest = {
                        selectedCategoryImageIndex.value = UNDEFINED_POS
                    },
                    onImageSelected = {
                        onBackgroundImageAction(ImageAction.SELECT, background)
                        selectedCategoryImageIndex.value = UNDEFINED_POS
                    },
                    onImageCopied = {
                        onBackgroundImageAction(ImageAction.COPY, background)
                        selectedCategoryImageIndex.value = UNDEFINED_POS
                    },
                    onImageDownloaded = {
                        onBackgroundImageAction(ImageAction.DOWNLOAD, background)
                        selectedCategoryImageIndex.value = UNDEFINED_POS
                    }
                )
            }
        }
    }
}

@Composable
fun BackgroundImageItem(
    modifier: Modifier = Modifier,
    mediaUrl: String = "",
    onBackGroundImageUrl: (String) -> Unit = {}
) {
    // The caller's modifier comes first, so in rows the box is 80 by 142 dp. The 1 dp border and
    // the tinted fill are drawn with the same 8 dp rounded shape as the clip.
    Box(
        modifier = modifier.clickable(onClick = { onBackGroundImageUrl(mediaUrl) })
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = Color(0x4DFFFFFF),
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = dark2.copy(alpha = 0.2f)
            )
    ) {
        val context = LocalContext.current
        // The request is built again on every recomposition. Scale.FIT controls how Coil sizes the
        // decoded image, while ContentScale.Crop below makes the drawn image fill the whole box,
        // cropping any overflow.
        val imageRequest = ImageRequest.Builder(context)
            .data(mediaUrl)
            .scale(Scale.FIT)
            .crossfade(true)
            .build()
        Image(painter = rememberAsyncImagePainter(imageRequest),
            contentDescription = "mediaUrl",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The badge appears only when showPremiumIcon and premium are both true and isFreeVersion is
 * false. For example, premium true with isFreeVersion true shows only the title.
 */
@Composable
fun TitledBackgroundsRow(
    title: String = "",
    premium: Boolean = false,
    isFreeVersion: Boolean = false,
    showPremiumIcon: Boolean = true,
    content: @Composable () -> Unit = {}
) {
    // Vertical layout: a 16 dp gap, then the title row, then an 8 dp gap, then the caller's
    // content.
    Column {
        Spacer(Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.titleLarge
            )
            if (showPremiumIcon) {
                if (premium && !isFreeVersion) {
                    // The 5 dp spacer sits only between the title and the badge, so a title with
                    // no badge has no trailing gap.
                    Spacer(Modifier.width(5.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_template_font_premium),
                        contentDescription = "btn premium"
                    )
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        content()
    }
}
