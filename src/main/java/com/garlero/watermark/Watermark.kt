/*
 * Renders a two-column picker of preset watermark labels and maps each label kind to its icon and
 * title resources. WatermarkList lays out one tile per enum constant, and WatermarkItem builds
 * each tile. Each tile gets its drawable and string through the iconRes and titleRes extensions
 * and reports taps through the callback passed down from the list. The list keeps no selection
 * state, so the caller decides what a tap does. A new constant needs a branch in both when
 * expressions, because they are exhaustive and will not compile without one.
 */
package com.garlero.watermark

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The social networks and contacts a preset watermark label can show the icon of. */
enum class WatermarkType {
    /**
     * Declaration order is the tile order in the grid, because the list iterates values(), so
     * reordering constants reorders the picker.
     */
    INSTAGRAM,
    FACEBOOK,
    /**
     * INSTAGRAM_FILL and INSTAGRAM_MONOCHROME share the INSTAGRAM title and differ only in their
     * icon.
     */
    INSTAGRAM_FILL,
    WHATSAPP,
    INSTAGRAM_MONOCHROME,
    TIKTOK,
    YOUTUBE,
    TWITTER,
    LINE,
    WECHAT,
    LINKEDIN,
    SNAPCHAT,
    VK,
    TELEGRAM,
    PHONE,
    EMAIL,
}

@Composable
internal fun WatermarkList(
    modifier: Modifier = Modifier,
    onWatermarkSelected: (type: WatermarkType) -> Unit = {},
) {
    // The bottom content padding adds the navigation bar inset to the 16 dp margin so the last row
    // can scroll clear of the system bar; with a 48 dp bar the padding is 64 dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.padding(horizontal = 16.dp),
        contentPadding = PaddingValues(
            bottom = 16.dp + WindowInsets.navigationBars.asPaddingValues()
                .calculateBottomPadding(),
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each watermark type is unique, so it serves as its own item key.
        items(WatermarkType.values().toList(), key = { it }) { item ->
            WatermarkItem(
                type = item,
                onWatermarkSelected = onWatermarkSelected,
            )
        }
    }
}

/**
 * Each tap passes this tile's own type to the callback; the INSTAGRAM default applies only when a
 * caller omits the type, which WatermarkList never does.
 */
@Composable
private fun WatermarkItem(
    type: WatermarkType = WatermarkType.INSTAGRAM,
    onWatermarkSelected: (type: WatermarkType) -> Unit = {},
) {
    // Background is applied before clickable and padding, so the rounded fill and the touch area
    // both cover the whole tile, including its 12 by 10 dp inner padding.
    val modifier = Modifier
        .background(
            color = MaterialTheme.colorScheme.secondaryContainer,
            shape = RoundedCornerShape(10.dp),
        )
        .clickable(
            onClick = { onWatermarkSelected(type) },
        )
        .padding(horizontal = 12.dp, vertical = 10.dp)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No size modifier is set, so the icon is drawn at the drawable's intrinsic size.
        Image(
            painter = painterResource(id = type.iconRes()),
            contentDescription = "watermark icon",
        )
        // Fixed 6 dp gap between the icon and the title text.
        Spacer(Modifier.width(6.dp))
        Text(
            text = stringResource(id = type.titleRes()),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
        )
    }
}

/**
 * Returns a drawable id from the shared common resources; EMAIL maps to ic_mail, and the three
 * Instagram variants each get a distinct drawable.
 */
fun WatermarkType.iconRes(): Int =
    when (this) {
        WatermarkType.INSTAGRAM -> com.ixnerex.commonandroid.R.drawable.ic_instagram
        WatermarkType.FACEBOOK -> com.ixnerex.commonandroid.R.drawable.ic_facebook
        WatermarkType.INSTAGRAM_FILL -> com.ixnerex.commonandroid.R.drawable.ic_instagram_fill
        WatermarkType.WHATSAPP -> com.ixnerex.commonandroid.R.drawable.ic_whatsapp
        WatermarkType.INSTAGRAM_MONOCHROME -> com.ixnerex.commonandroid.R.drawable.ic_instagram_monochrome
        WatermarkType.TIKTOK -> com.ixnerex.commonandroid.R.drawable.ic_tiktok
        WatermarkType.YOUTUBE -> com.ixnerex.commonandroid.R.drawable.ic_youtube
        WatermarkType.TWITTER -> com.ixnerex.commonandroid.R.drawable.ic_twitter
        WatermarkType.LINE -> com.ixnerex.commonandroid.R.drawable.ic_line
        WatermarkType.WECHAT -> com.ixnerex.commonandroid.R.drawable.ic_wechat
        WatermarkType.LINKEDIN -> com.ixnerex.commonandroid.R.drawable.ic_linkedin
        WatermarkType.SNAPCHAT -> com.ixnerex.commonandroid.R.drawable.ic_snapchat
        WatermarkType.VK -> com.ixnerex.commonandroid.R.drawable.ic_vk
        WatermarkType.TELEGRAM -> com.ixnerex.commonandroid.R.drawable.ic_telegram
        WatermarkType.PHONE -> com.ixnerex.commonandroid.R.drawable.ic_phone
        WatermarkType.EMAIL -> com.ixnerex.commonandroid.R.drawable.ic_mail
    }

/**
 * Returns a string id from the localization resources; the three Instagram constants resolve to
 * the same string, so in the grid only their icons tell them apart.
 */
fun WatermarkType.titleRes(): Int =
    when (this) {
        WatermarkType.INSTAGRAM -> com.ixnerex.localize.R.string.instagram
        WatermarkType.INSTAGRAM_FILL -> com.ixnerex.localize.R.string.instagram
        WatermarkType.INSTAGRAM_MONOCHROME -> com.ixnerex.localize.R.string.instagram
        WatermarkType.WHATSAPP -> com.ixnerex.localize.R.string.whatsapp
        WatermarkType.FACEBOOK -> com.ixnerex.localize.R.string.facebook
        WatermarkType.TIKTOK -> com.ixnerex.localize.R.string.tiktok
        WatermarkType.YOUTUBE -> com.ixnerex.localize.R.string.youtube
        WatermarkType.TWITTER -> com.ixnerex.localize.R.string.twitter
        WatermarkType.LINE -> com.ixnerex.localize.R.string.line
        WatermarkType.WECHAT -> com.ixnerex.localize.R.string.wechat
        WatermarkType.LINKEDIN -> com.ixnerex.localize.R.string.linkedin
        WatermarkType.SNAPCHAT -> com.ixnerex.localize.R.string.snapchat
        WatermarkType.VK -> com.ixnerex.localize.R.string.vk
        WatermarkType.TELEGRAM -> com.ixnerex.localize.R.string.telegram
        WatermarkType.PHONE -> com.ixnerex.localize.R.string.phone
        WatermarkType.EMAIL -> com.ixnerex.localize.R.string.email
    }
