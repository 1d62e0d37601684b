/*
 * Small pieces of the music screen: the icons for the close and next actions, the search field's
 * icon and placeholder, the custom-track label and a loading footer for lists. Two suspend helpers
 * move the genre pager through ScrollToFirstPage and ScrollToPage.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.music.R
import com.ixnerex.localize.R as Localize

@Composable
internal fun BackIcon() {
    // The content descriptions in these icons are fixed English words, not string resources.
    Icon(painterResource(R.drawable.ic_close), contentDescription = "close")
}

@Composable
internal fun NextIcon() {
    Icon(painterResource(R.drawable.ic_apply), contentDescription = "next")
}

@Composable
internal fun SearchLeadingIcon() {
    // Tinted black whatever the theme, unlike the other icons, which take the surrounding content
    // colour.
    Icon(painterResource(R.drawable.ic_search), contentDescription = "search", tint = Color.Black)
}

@Composable
internal fun SearchPlaceholder() {
    Text(stringResource(Localize.string.search_music))
}

/**
 * Emits an icon and a text with no container of its own, so the caller's Row or other layout
 * places them; the 8dp end padding keeps them apart.
 */
@Composable
internal fun SelectMusicLabel() {
    Icon(
        painterResource(R.drawable.ic_upload),
        contentDescription = "",
        modifier = Modifier.padding(end = 8.dp)
    )
    Text(
        stringResource(Localize.string.choose_custom_track),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun LoadingItemIndicator() {
    // Fills the width so the spinner centres in the list row, with 16dp on every side.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/** After the music mode changes the genres change too, so the pager goes back to the first one. */
internal suspend fun resetPagerAfterModeChange(pagerState: PagerState) {
    ScrollToFirstPage(pagerState).scroll()
}

internal suspend fun scrollGenrePage(pagerState: PagerState, genreIndex: Int) {
    ScrollToPage(pagerState, genreIndex).scroll()
}
