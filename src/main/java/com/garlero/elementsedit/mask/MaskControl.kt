/*
 * Shows a horizontal picker of mask images and reports the chosen image url to the caller. Three
 * flows from BackgroundVm (the background groups, the last chosen category and the last chosen
 * url) are collected as state. The groups are reduced to the image list of one category, and an
 * effect scrolls the row so the current image is on screen. The row shows placeholder tiles until
 * images arrive. After that it shows a gallery button, a divider, a no-mask button and one tile
 * per image. Taps update a local selection, call onMaskSelected and save the url through the view
 * model.
 */
package com.garlero.elementsedit.mask

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.garlero.elementsedit.R
import com.ixnerex.backgrounds.ui.BackgroundVm
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shared by tiles and buttons so every item in the row has the same square size.
 */
private val itemSize = 48.dp

@Composable
fun MaskControl(
    modifier: Modifier = Modifier,
    categoryId: Int? = null,
    currentMaskUri: String = "",
    onMaskSelected: (String) -> Unit = {},
    selectMedia: ((Uri) -> Unit) -> Unit = {},
) {
    val vm: BackgroundVm = hiltViewModel()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Starts as an empty string until the view model emits, so the scroll effect treats it as no
    // url yet.
    val lastSelectedUrl by vm.getLastSelectedBackground().collectAsState("")

    val backgrounds by vm.getBackgrounds().collectAsState(initial = emptyList())
    // The initial value 26 is used only until the flow emits.
    val lastSelectedCategory by vm.getLastSelectedCategory().collectAsState(26)

    // Keyed on categoryId so an explicit category replaces the old derivation. The derived state
    // reads backgrounds and lastSelectedCategory, so it also recomputes when either flow emits.
    val backgroundsToDisplay by remember(categoryId) {
        derivedStateOf {
            val typeId = categoryId ?: lastSelectedCategory
            backgrounds.filter { it.id == typeId }.flatMap { it.images }
        }
    }

    // Keyed on currentMaskUri so a new value from the caller resets the local selection. Taps
    // change it at once, so the check mark moves without waiting for the caller.
    var selectedMaskUri by remember(currentMaskUri) { mutableStateOf(currentMaskUri) }
    var canShowTheList by remember { mutableStateOf(false) }

    LaunchedEffect(backgroundsToDisplay, selectedMaskUri, lastSelectedUrl) {
        if (backgroundsToDisplay.isEmpty()) return@LaunchedEffect

        // With no local selection, the last url saved in the view model decides where to scroll.
        val screenResource = selectedMaskUri.ifEmpty { lastSelectedUrl }
        // Adds 3 because the gallery button, the divider and the no-mask button come before the
        // images. For example, the first image sits at row index 3, while a url that is not found
        // stays at -1.
        val index = backgroundsToDisplay.indexOf(screenResource).let { if (it > -1) it + 3 else it }

        // first we want to check is it even necessary to scroll
        val isUrlVisible = listState.layoutInfo.visibleItemsInfo.any { it.index == index }
        if (isUrlVisible) {
            canShowTheList = true
            return@LaunchedEffect
        }

        // For image position 0, the index is 3 and the row scrolls to 2, which keeps the no-mask
        // button in view.
        if (index > -1) {
            // we do -1 to show also the previous item to the selected one
            listState.scrollToItem((index - 1).coerceAtLeast(0))
        }

        // only then we can show the list
        canShowTheList = true
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (backgroundsToDisplay.isEmpty()) {
            // Placeholder tiles pass an empty url, so the isNotEmpty check keeps taps on them from
            // changing the selection.
            items(10) {
                // show the skeleton loader when the list is empty and we are waiting for the data
                MaskItem(
                    mediaUrl = "",
                    selected = false,
                    modifier = Modifier.size(itemSize),
                    onClick = {
                        if (it.isNotEmpty()) {
                            selectedMaskUri = it
                            onMaskSelected(selectedMaskUri)
                        }
                    }
                )
            }
        } else {
            item(key = "backsButton") {
                MaskButton(iconResId = R.drawable.ic_back_gallery) {
                    // selectMedia receives a callback and calls it with the picked uri.
                    // selectedMaskUri is not set here, so the check mark follows only once the
                    // caller passes the new uri back as currentMaskUri.
                    selectMedia { uri ->
                        val content = uri.toString()
                        // GlobalScope is not tied to this composition, so the save goes on after
                        // the picker leaves the screen.
                        GlobalScope.launch { vm.saveLastSelectedBackground(content) }
                        onMaskSelected(content)
                    }
                }
            }
            item(key = "ver_divider") {
                Box(modifier = Modifier
                    .size(width = 1.dp, height = 32.dp)
                    .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f))
                    .padding(end = 8.dp))
            }

            // no back object, also removes the mask
            item(key = "noBack") {
                // Clears the local selection and reports the empty string, so no tile shows the
                // check mark.
                MaskButton(iconResId = com.ixnerex.commonandroid.R.drawable.ic_nocolor) {
                    selectedMaskUri = ""
                    onMaskSelected(selectedMaskUri)
                }
            }

            // all backgrounds
            items(backgroundsToDisplay) { content ->
                MaskItem(mediaUrl = content,
                    selected = selectedMaskUri == content,
                    modifier = Modifier.size(itemSize),
                    onClick = {
                        selectedMaskUri = it
                        onMaskSelected(selectedMaskUri)
                        scope.launch { vm.saveLastSelectedBackground(selectedMaskUri) }
                    }
                )
            }
        }
    }
}

/**
 * Draws one cropped image tile and reports its own url when tapped. When selected, a small badge
 * is added at the top-end corner.
 */
@Composable
private fun MaskItem(
    modifier: Modifier = Modifier,
    mediaUrl: String = "",
    selected: Boolean = false,
    onClick: (String) -> Unit = {},
) {
    Box(modifier = modifier) {
        // Clipping comes before clickable, so the tap ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .clickable { onClick(mediaUrl) }
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(10.dp)
                )
                // background could be transparent, so we need a fill
                .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f))
        ) {
            var isLoading by remember { mutableStateOf(true) }
            // Coil loads the url asynchronously into this painter, and an empty url leaves only
            // the tinted fill visible.
            val painter = rememberAsyncImagePainter(mediaUrl, onSuccess = { isLoading = false }, contentScale = ContentScale.Crop)

            Image(
                painter = painter,
                contentDescription = "mask image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // The badge is placed in the outer box, so the inner box's clip does not cut it off.
        if (selected) {
            Image(
                painter = painterResource(com.garlero.elementsedit.R.drawable.ic_selected_item),
                contentDescription = "icon selected",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(16.dp)
            )
        }
    }
}

/**
 * A square button the same size as the tiles. Zero content padding leaves room for the 24dp icon.
 */
@Composable
private fun MaskButton(
    modifier: Modifier = Modifier,
    iconResId: Int,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.size(itemSize),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
        )
    }
}
