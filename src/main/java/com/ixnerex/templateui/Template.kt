/*
 * Renders one template tile in Compose. TemplateItem draws a rounded, clickable box and picks its
 * body from data.type: a sticker (background plus a tinted or untinted center image), a font
 * (center image with title), or a custom font (sample text in a font file loaded asynchronously,
 * with a delete menu). It then layers an optional download button, a star toggle and a loading
 * veil over that body. Later children of the Box draw on top, so the veil covers everything drawn
 * before it. Each private helper receives the tile's BoxScope as a parameter, because
 * Modifier.align only resolves inside that scope.
 */
package com.ixnerex.templateui

import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.ixnerex.commonandroid.ui.components.TemplateItemButton
import com.ixnerex.fontly.core.entity.CacheStatus
import java.io.File

/**
 * Draws the title pill at the tile's bottom-left, optionally followed by the new-item icon.
 */
@Composable
private fun TemplateTitle(
    boxScope: BoxScope,
    title: String,
    hasNewIcon: Boolean = false,
) {
    Row(
        modifier =
            with(boxScope) {
                // align comes from BoxScope, so the receiver is switched to the caller's scope to
                // place this row in the tile rather than in an inner layout.
                Modifier
                    .align(Alignment.BottomStart)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters here. The first 8dp padding acts as an outer margin, the
        // translucent rounded background is drawn inside it, and the second padding spaces the
        // text away from the pill's edge.
        Text(
            text = title,
            modifier =
                Modifier
                    .padding(8.dp)
                    .background(
                        MaterialTheme.colorScheme.surface.copy(alpha = 0.6f),
                        RoundedCornerShape(16.dp),
                    ).padding(horizontal = 8.dp, vertical = 2.dp),
            style =
                MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Bold,
                ),
        )
        if (hasNewIcon) {
            // The weighted spacer takes the width left over after the title, which pushes the icon
            // toward the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(id = com.garlero.resources.R.drawable.ic_sort_new),
                contentDescription = "sorting type icon",
                modifier =
                    Modifier
                        .padding(end = 10.dp)
                        .size(20.dp),
            )
        }
    }
}

/**
 * Draws a font tile: the center image, then the title with the new-item icon when data.isNew is
 * set. The caller's modifier goes only to the center image.
 */
@Composable
private fun FontTemplate(
    boxScope: BoxScope,
    modifier: Modifier = Modifier,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None,
    data: TemplateItemUIData,
) {
    //center image
    boxScope.TemplateCenterImage(
        data.centerImgUrl,
        modifier,
        centerImgSize,
        centerImgContentScale,
    )

    //title
    TemplateTitle(
        boxScope,
        data.title,
        data.isNew,
    )
}

/**
 * Draws a sticker tile: a full-width background image, a center image and a title without the
 * new-item icon. Whether the center image is tinted is decided by centerImgTintColor.
 */
@Composable
private fun StickersTemplate(
    boxScope: BoxScope,
    data: TemplateItemUIData,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None,
    bgImageModifier: Modifier = Modifier,
    centerImgModifier: Modifier = Modifier,
    bgContentScale: ContentScale = ContentScale.None,
) {
    //background
    Image(
        painter =
            rememberAsyncImagePainter(
                model =
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(data.bgUrl)
                        .crossfade(true)
                        .build(),
            ),
        contentDescription = "template background",
        modifier = bgImageModifier.fillMaxWidth(),
        alignment = Alignment.Center,
        contentScale = bgContentScale,
    )

    //image
    val imgUrl = data.centerImgUrl

    //image center part
    if (data.centerImgTintColor.isNoColor()) {
        // With no tint, the sized, FIT-scaled center image is used, so centerImgModifier,
        // centerImgSize and centerImgContentScale only take effect in this branch.
        boxScope.TemplateCenterImage(
            imgUrl,
            centerImgModifier,
            centerImgSize,
            centerImgContentScale,
        )
    } else {
        // The tinted branch builds its own request with no explicit size. It draws through Icon so
        // the tint applies to the loaded image, filling the width at a square aspect ratio.
        val painter =
            rememberAsyncImagePainter(
                model =
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(imgUrl)
                        .crossfade(true)
                        .build(),
            )
        val tintColor = data.centerImgTintColor.color
        Icon(
            painter = painter,
            contentDescription = "template image",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
            tint = Color(tintColor),
        )
    }

    //title
    TemplateTitle(
        boxScope,
        data.title,
    )
}

/**
 * Loads centerImageUrl through Coil and draws it centered in the enclosing Box. This function is
 * public, so other layouts with a BoxScope can reuse it.
 */
@Composable
fun BoxScope.TemplateCenterImage(
    centerImageUrl: String,
    modifier: Modifier = Modifier,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None,
) {
    //image center part
    val context = LocalContext.current
    val painter =
        rememberAsyncImagePainter(
            model =
                ImageRequest
                    .Builder(context)
                    .data(centerImageUrl)
                    .crossfade(true)
                    .apply {
                        // When centerImgSize is null, no explicit size is added and the request
                        // keeps Coil's default sizing. Scale.FIT then fits the decoded image
                        // inside whatever size applies.
                        centerImgSize?.let { itSize ->
                            size(itSize)
                        }
                    }.scale(Scale.FIT)
                    .build(),
        )
    // align is appended after the caller's modifier, so any size or padding the caller passes
    // still keeps the image centered.
    Image(
        painter = painter,
        contentDescription = "template image",
        modifier = modifier.align(Alignment.Center),
        alignment = Alignment.Center,
        contentScale = centerImgContentScale,
    )
}

/**
 * Draws a custom-font tile: the title rendered as a 32sp sample in the font returned by
 * getFontFile, and a three-dots button that opens a menu with a Delete action.
 */
@Composable
private fun CustomFontTemplate(
    boxScope: BoxScope,
    data: TemplateItemUIData,
    onRemoveClick: () -> Unit = {},
    getFontFile: suspend (id: Int) -> File? = { null },
) {
    // produceState has no keys, so the lookup runs once when this enters composition and is not
    // repeated if data.id later changes. The value stays null until the suspend call returns, and
    // stays null for good if it returns null, as the default lambda does.
    val filePath =
        produceState<File?>(
            initialValue = null,
        ) {
            value = getFontFile(data.id)
        }
    // Until a file arrives, the title uses this default style with the theme's default font
    // family.
    var sampleFontTextStyle =
        TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Normal,
        )
    filePath.value?.let {
        // This recomputes on each recomposition while a file is present, building a FontFamily
        // from a Typeface loaded from that file.
        sampleFontTextStyle =
            sampleFontTextStyle.copy(
                fontFamily =
                    FontFamily(
                        Typeface.createFromFile(it),
                    ),
            )
    }

    //Title
    Text(
        text = data.title,
        modifier =
            with(boxScope) {
                // The title is centered in the tile and limited to two lines.
                Modifier
                    .padding(horizontal = 8.dp)
                    .align(Alignment.Center)
            },
        textAlign = TextAlign.Center,
        maxLines = 2,
        style = sampleFontTextStyle,
    )

    //Remove icon

    val expandedMenu = remember { mutableStateOf(false) }
    // The button and its menu share this bottom-end Box, so the DropdownMenu anchors to the
    // button's position.
    Box(
        modifier = with(boxScope) { Modifier.align(Alignment.BottomEnd) }) {
        TemplateItemButton(
            modifier =
                with(boxScope) {
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.BottomEnd)
                },
            imgResId = R.drawable.ic_threedots,
            onClick = {
                expandedMenu.value = true
            },
        )
        // The menu's visibility follows expandedMenu. A tap outside the menu, or a back press,
        // resets it to false through onDismissRequest.
        DropdownMenu(
            expanded = expandedMenu.value,
            onDismissRequest = { expandedMenu.value = false },
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // Selecting Delete closes the menu before calling onRemoveClick, so the menu does not
            // stay open if the tile is removed.
            DropdownMenuItem(
                text = {
                    Row(
                        Modifier.wrapContentWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            modifier = Modifier.padding(start = 8.dp),
                            painter = painterResource(R.drawable.ic_template_delete),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "Delete",
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }, onClick = {
                    expandedMenu.value = false
                    onRemoveClick()
                })
        }
    }
}

/**
 * Shows a download button only when the template's cache status is None. Both Downloading and
 * AvailableOffline draw nothing here; progress is shown by the loading veil in TemplateItem
 * instead.
 */
@Composable
private fun TemplateStatusIcon(
    boxScope: BoxScope,
    data: TemplateItemUIData,
    iconAlignment: Alignment = Alignment.TopStart,
    onClick: (Int) -> Unit,
) {
    // The button passes data.id to onClick rather than the whole data object.
    when (data.offlineStatus) {
        is CacheStatus.Downloading -> {
        }

        is CacheStatus.None -> {
            TemplateItemButton(
                modifier =
                    with(boxScope) {
                        Modifier
                            .padding(8.dp)
                            .align(iconAlignment)
                    },
                R.drawable.ic_template_font_download,
                { onClick(data.id) },
            )
        }

        is CacheStatus.AvailableOffline -> {
        }
    }
}

/**
 * Public entry point for one tile. The three modifier and scale parameters reach only the sticker
 * and font bodies, and getFontFile and onRemoveClick reach only the custom-font body.
 */
@Composable
fun TemplateItem(
    modifier: Modifier = Modifier,
    centerImageModifier: Modifier = Modifier,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None,
    bgImageModifier: Modifier = Modifier,
    bgContentScale: ContentScale = ContentScale.None,
    data: TemplateItemUIData,
    onClick: () -> Unit,
    onRemoveClick: () -> Unit = {},
    changeStarredState: (TemplateItemUIData) -> Unit,
    downloadSupported: Boolean = true,
    isFavouriteSupported: Boolean = true,
    getFontFile: suspend (id: Int) -> File? = { null },
    isLoading: Boolean = false,
    onDownloadCLick: (Int) -> Unit = {},
) {
    // clip comes before clickable and background, so both the ripple and the fill are cut to the
    // 20dp rounded corners.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(20.dp))
                .clickable(onClick = onClick)
                .background(color = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        // Exactly one body is chosen per type, and the overlays below are drawn after it, on top.
        when (data.type) {
            TemplateItemType.STICKER ->
                StickersTemplate(
                    this,
                    data,
                    centerImgSize,
                    centerImgContentScale,
                    bgImageModifier,
                    centerImageModifier,
                    bgContentScale,
                )
            TemplateItemType.FONT ->
                FontTemplate(
                    this,
                    centerImageModifier,
                    centerImgSize,
                    centerImgContentScale,
                    data,
                )
            TemplateItemType.CUSTOMFONT -> {
                // The custom-font body ignores centerImgSize, the content scales and both image
                // modifiers.
                CustomFontTemplate(this, data,onRemoveClick, getFontFile)
            }
        }

        //if offline and font download icon
        if (downloadSupported) {
            // The default TopStart alignment puts the download button opposite the star button,
            // which is aligned TopEnd.
            TemplateStatusIcon(this, data, onClick = onDownloadCLick)
        }

        //star icon
        if (isFavouriteSupported) {
            // The icon reflects data.starred. The click hands the whole data object back to
            // changeStarredState, leaving the caller to flip the flag.
            TemplateItemButton(
                modifier =
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.TopEnd),
                if (data.starred) {
                    R.drawable.ic_template_fav_active
                } else {
                    R.drawable.ic_template_fav_inactive
                },
            ) { changeStarredState(data) }
        }

        // Because this is drawn last, the 90%-opaque primary veil covers the body and both buttons
        // while isLoading is true.
        if (isLoading) {
            Row(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.9f)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val iconColor = MaterialTheme.colorScheme.onPrimary
                CircularProgressIndicator(modifier = Modifier.size(32.dp), color = iconColor)
                Spacer(modifier = Modifier.width(10.dp))
                // A percentage appears only while downloading with nonzero progress. For example,
                // progress 0 shows the spinner alone, and progress 45 shows the spinner followed
                // by "45%".
                if (data.offlineStatus is CacheStatus.Downloading && data.offlineStatus.progress != 0) {
                    Text(
                        text = "${data.offlineStatus.progress}%",
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
