/*
 * Builds the music picker screen, where the user browses tracks by genre or searches in
 * MusicMode.ITUNES, previews them, and returns a choice through onTrackSelected. MusicMainScreen
 * reads three shared view models: PlaySateVM holds the active track, the playing track and the
 * progress; ChooseTrackVM holds the genres, the modes and the consent events; TrackListVM holds
 * the search query and the paging sources. Row clicks in either list post the track as active and
 * toggle playback, so highlight and play state flow back down as parameters. The track goes out
 * either through the header's next button or through SelectMusicButton, which turns a file picked
 * on the device into a SongEntity.
 */
package com.garlero.music.ui.compose

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.garlero.music.R
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.ChooseTrackVM
import com.garlero.music.ui.MusicMode
import com.garlero.music.ui.PlaySateVM
import com.garlero.music.ui.TrackListVM
import com.garlero.rolly.ui.utils.openUrl
import com.ixnerex.commonandroid.ui.GetContentWithMultiFilter
import com.ixnerex.commonandroid.ui.components.ChipGroup
import com.ixnerex.commonandroid.ui.components.LocalRoundedTabAppearance
import com.ixnerex.commonandroid.ui.dark3
import com.ixnerex.localize.R as Localize
import kotlinx.coroutines.launch

@Composable
fun MusicMainScreen(
    onClose: () -> Unit = {},
    onTrackSelected: (SongEntity?) -> Unit = {},
) {

    val playViewModel = hiltViewModel<PlaySateVM>()
    // currentActive is the highlighted track that the next button hands out; currentPlay, read
    // below, is the track that is playing, so the two can differ.
    val playPauseSong =
        playViewModel.currentActive.observeAsState().value
    val playSong =
        playViewModel.currentPlay.observeAsState().value
    // Progress is read once here and passed down, so only the row whose play flag is set draws it.
    val progress = playViewModel.progressFloat.collectAsState().value

    val scope = rememberCoroutineScope()
    val vm = hiltViewModel<ChooseTrackVM>()
    val genres = vm.genres.collectAsState().value
    val musicMode = vm.musicMode.collectAsState().value
    val availableModes = vm.availableModes.collectAsState().value
    val vmList = hiltViewModel<TrackListVM>()

    // The page count lambda reads genres.size, so the pager's page count follows the latest
    // collected genre list.
    val pagerState = rememberPagerState {
        genres.size
    }

    // The playback listener is released when this screen leaves composition, keyed on the
    // PlaySateVM instance.
    DisposableEffect(playViewModel) {
        onDispose {
            playViewModel.releaseListener()
        }
    }

    // derivedStateOf turns currentPage into a value that changes only when the page changes, so
    // swiping keeps the genre chip highlight in step without extra recompositions.
    val selectedIndex by remember {
        derivedStateOf {
            pagerState.currentPage
        }
    }


    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize()) {

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(
                    onClick = onClose,
                ) {
                    BackIcon()
                }

                Spacer(modifier = Modifier.weight(1f))
                // The switcher appears only when there is a real choice; with zero or one
                // available mode a fixed bold title stands in its place.
                if (availableModes.size > 1) {
                    MusicTypeSwitcher(
                        selected = musicMode,
                        onSelected = { m ->
                            vm.setMusicMode(m)
                            scope.launch {
                                // The pager reset runs in the remembered scope because it is
                                // started from a click callback rather than from composition.
                                resetPagerAfterModeChange(pagerState)
                            }
                        },
                        availableModesList = availableModes,
                    )
                } else {
                    Text(
                        text = stringResource(Localize.string.tool_mode_music),
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp,
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // The next button appears only once a track is active, and it passes that active
                // track out, not the one playing.
                if (playPauseSong != null) {
                    IconButton(
                        onClick = {
                            onTrackSelected(playPauseSong)
                        },
                    ) {
                        NextIcon()
                    }
                } else {
                    // The spacer's width matches the 48dp IconButton, so the centre title or
                    // switcher stays in the same place whether or not the next button shows.
                    Spacer(
                        modifier = Modifier.width(48.dp),
                    )
                }

            }

            // Text search exists only in MusicMode.ITUNES; in other modes the query field is not
            // composed at all.
            if (musicMode == MusicMode.ITUNES) {
                SearchView(
                    value = vmList.query.value,
                    onNewSearchQuery = { vmList.setNewSearchText(it) },
                )
            }

            // The search list replaces the genre chips and pager only when the query has non-blank
            // text and the mode is ITUNES. For example, a query of "  " still shows the genre
            // pager.
            if (vmList.query.value.text.isNotBlank() && musicMode == MusicMode.ITUNES) {
                SearchMusicList(
                    selectedTrack = playPauseSong,
                    playTrack = playSong,
                    onItemClicked = {
                        playViewModel.currentActive.postValue(it)
                        playViewModel.playPauseClick(it)
                    },
                    playProgress = progress
                )
            } else {
                // Chip labels come from the genres in the same order, so chip index, pager page
                // and genres index all refer to the same genre.
                val list = genres
                    .map { it.title }
                ChipGroup(
                    groups = list,
                    selectedIndex = selectedIndex,
                    onSelected = { genreIndex ->
                        scope.launch {
                            // A chip tap drives the pager, and the pager's current page drives
                            // selectedIndex back, so chips and swipes stay in step through one
                            // source.
                            scrollGenrePage(
                                pagerState = pagerState,
                                genreIndex = genreIndex,
                            )
                        }
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))
                // Each page index is below genres.size because that is the pager's page count,
                // which keeps genres[page] in range.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.Top,
                ) { page ->

                    MusicList(
                        genreId = genres[page].id,
                        itunes = musicMode == MusicMode.ITUNES,
                        selectedTrack = playPauseSong,
                        playTrack = playSong,
                        onItemClicked = {
                            playViewModel.currentActive.postValue(it)
                            playViewModel.playPauseClick(it)
                        },
                        playProgress = progress
                    )
                }
            }
        }

        // The button is drawn over the lists inside the Box; the lists' 64dp bottom padding leaves
        // room for it above the navigation bar.
        SelectMusicButton(
            chooseTrackVM = vm,
            modifier = Modifier.navigationBarsPadding(),
            onTrackSelected = onTrackSelected
        )

    }

    // The flag is set by the event collector below and cleared only when the dialog is dismissed.
    val showConsentDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, the collector starts once for as long as this screen is composed, and every
    // event it receives opens the dialog.
    LaunchedEffect(Unit) {
        vm.getShowConsentDialogEvent()
            .asFlow()
            .collect {
                showConsentDialog.value = true
            }
    }

    if (showConsentDialog.value) {
        // Dismissing the dialog switches to MusicMode.ITUNES, hides the dialog and records that it
        // was shown, in that order.
        ITunesConsentDialog(
            onDismissRequest = {
                vm.setMusicMode(MusicMode.ITUNES)
                showConsentDialog.value = false
                vm.saveConsentDialogShown()
            }
        )
    }

}

@Composable
private fun BoxScope.SelectMusicButton(
    chooseTrackVM: ChooseTrackVM,
    modifier: Modifier = Modifier,
    onTrackSelected: (SongEntity?) -> Unit = {}
) {

    // Holds the last picker result; a cancelled pick stores null.
    val uri = remember { mutableStateOf<Uri?>(null) }
    val launcher = rememberLauncherForActivityResult(
        GetContentWithMultiFilter()
    ) { uri.value = it }

    // The state is read into a local so the LaunchedEffect below restarts whenever a new result
    // arrives.
    val _uri = uri.value

    // Each new non-null Uri restarts this effect and cancels the previous collection; for null the
    // let block is skipped and nothing is emitted. The id takes the current time in milliseconds,
    // so picks made at different times get different ids.
    LaunchedEffect(_uri) {
        uri.value?.let { selectedUri ->
            chooseTrackVM.getCustomSongEntity(
                id = "custom_track_" + System.currentTimeMillis(),
                uri = selectedUri
            ).collect {
                onTrackSelected(it)
            }
        }
    }

    // The filter string is handed as-is to the GetContentWithMultiFilter contract.
    Button(
        onClick = {
            launcher.launch("audio/mpeg;video/*")
        },
        modifier = modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth(0.7f)
            .padding(bottom = 22.dp),
        shape = RoundedCornerShape(32.dp),
        contentPadding = PaddingValues(vertical = 10.dp)
    ) {
        SelectMusicLabel()
    }
}

@Composable
private fun SearchView(
    value: TextFieldValue,
    onNewSearchQuery: (TextFieldValue) -> Unit
) {
    // Keyboard controller used to hide the keyboard on search
    val keyboardController = LocalSoftwareKeyboardController.current
    // The context is needed by openUrl in the trailing badge's click handler.
    val context = LocalContext.current
    // Remembers a FocusRequester instance
    val focusRequester = remember { FocusRequester() }

    TextField(
        value = value,
        onValueChange = onNewSearchQuery,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .border(1.dp, color = dark3, shape = MaterialTheme.shapes.small)
            .focusRequester(focusRequester),
        textStyle = MaterialTheme.typography.titleLarge.copy(
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        ),
        singleLine = true,
        shape = RoundedCornerShape(6.dp),
        colors = TextFieldDefaults.colors(
            focusedTextColor = Color.Black,
            unfocusedTextColor = Color.Black,
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            focusedPlaceholderColor = Color.Black.copy(alpha = 0.3f),
            unfocusedPlaceholderColor = Color.Black.copy(alpha = 0.3f)
        ),
        // search icon
        leadingIcon = {
            SearchLeadingIcon()
        },
        placeholder = {
            SearchPlaceholder()
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        // Keyboard actions
        keyboardActions = KeyboardActions(
            onSearch = {
                // Hide the keyboard
                keyboardController?.hide()
            }
        ),

        trailingIcon = {
            Image(
                painter = painterResource(com.garlero.resources.R.drawable.apple_music_bagde),
                "",
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .clickable {
                        // Tapping the badge opens an external page through openUrl with this
                        // composition's context.
                        openUrl(
                            context,
                            "https://www.apple.com/apple-music/"
                        )
                    }
            )
        }

    )

}

@Composable
private fun MusicList(
    genreId: String,
    itunes: Boolean,
    selectedTrack: SongEntity?,
    playTrack: SongEntity?,
    onItemClicked: (SongEntity) -> Unit,
    playProgress: Float
) {
    // hiltViewModel resolves against the same ViewModelStoreOwner as MusicMainScreen, so this is
    // the same TrackListVM instance used there.
    val vm = hiltViewModel<TrackListVM>()
    // Combine genreId and itunes flag into one key so the pager is recreated when either changes
    val pagingDataFlow = remember(genreId + itunes) { vm.getMusic(genreId, itunes) }
    val data = pagingDataFlow.flow.collectAsLazyPagingItems()

    // The bottom padding is 64dp plus the navigation bar inset, so the last rows can scroll clear
    // of the floating select button.
    LazyColumn(
        contentPadding = PaddingValues(
            bottom = 64.dp + WindowInsets.navigationBars.asPaddingValues()
                .calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        // The spinner row appears only while the paging source refreshes, and it sits above any
        // items that are already loaded.
        if (data.loadState.refresh == LoadState.Loading) {
            item {
                LoadingItemIndicator()
            }
        }

        items(
            count = data.itemCount,
        ) { index ->
            val item = data[index] ?: return@items
            // Selected and playing are decided with ==, so SongEntity's equals decides which row
            // is highlighted and which shows the pause icon.
            MusicItem(
                song = item,
                selected = selectedTrack == item,
                play = playTrack == item,
                onClick = { onItemClicked(it) },
                playProgress = playProgress
            )
        }
    }

}

@Composable
private fun SearchMusicList(
    selectedTrack: SongEntity?,
    playTrack: SongEntity?,
    onItemClicked: (SongEntity) -> Unit,
    playProgress: Float
) {
    val vm = hiltViewModel<TrackListVM>()
    // Without a key the pager is read once and kept across recompositions, so collection is not
    // restarted while the query changes.
    val pagingDataFlow = remember { vm.musicSearchPager }
    val data = pagingDataFlow.flow.collectAsLazyPagingItems()

    LazyColumn(
        contentPadding = PaddingValues(
            bottom = 64.dp + WindowInsets.navigationBars.asPaddingValues()
                .calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        items(
            count = data.itemCount,
        ) { index ->
            val item = data[index] ?: return@items
            MusicItem(
                song = item,
                selected = selectedTrack == item,
                play = playTrack == item,
                onClick = { onItemClicked(it) },
                playProgress = playProgress
            )
        }
    }

}

@Composable
private fun MusicItem(
    song: SongEntity,
    selected: Boolean,
    play: Boolean,
    onClick: (SongEntity) -> Unit = {},
    playProgress: Float
) {

    // The highlight background is added only for the selected row; the whole row width is the
    // click target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick(song)
            }
            .then(
                if (selected) {
                    Modifier
                        .background(
                            MaterialTheme.colorScheme.surfaceContainerHighest
                        )
                } else {
                    Modifier
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SongAvatar(song, play, playProgress)

        Column {
            Text(
                song.title,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                song.artist,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                fontWeight = FontWeight.Normal
                , fontSize = 15.sp
            )
        }
    }

}

@Composable
private fun SongAvatar(
    song: SongEntity,
    play: Boolean,
    playProgress: Float
) {
    val context = LocalContext.current
    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp), contentAlignment = Alignment.Center) {
        AsyncImage(
            model = remember(song.artWork) {
                ImageRequest.Builder(context)
                    .data(song.artWork?.toUri() ?: Uri.EMPTY)
                    .size(Size(100, 100))
                    .crossfade(true)
                    .diskCacheKey(song.artWork)
                    .placeholder(R.drawable.placeholder)
                    .memoryCacheKey(song.artWork)
                    .build()
            },
            contentDescription = "mediaUrl",
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        // The icon is drawn over the artwork: pause in the primary color while playing, and
        // otherwise a 32dp play icon in the current content color.
        Icon(
            painter = painterResource(
                id = if (play) {
                    R.drawable.ic_music_pause
                } else {
                    R.drawable.ic_music_play
                }
            ),
            contentDescription = "",
            modifier = if (play) {
                Modifier
            } else {
                Modifier.size(32.dp)
            },
            tint = if (play) {
                MaterialTheme.colorScheme.primary
            } else
                LocalContentColor.current
        )
        if (play) {
            // The ring is 32dp, the same size as the idle play icon, and it shows only on the
            // playing row; playProgress is taken on the indicator's 0 to 1 scale.
            CircularProgressIndicator(
                progress = playProgress,
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 3.dp,
            )
        }
    }
}

@Composable
fun MusicTypeSwitcher(
    modifier: Modifier = Modifier,
    selected: MusicMode,
    onSelected: (MusicMode) -> Unit = {},
    availableModesList: List<MusicMode>,
) {
    val appearance = LocalRoundedTabAppearance.current
    // indexOf returns -1 when the selected mode is not in the list. For example, with [A, B] and C
    // selected no tab matches, so none is highlighted.
    val selectedIndex = remember(selected, availableModesList) {
        derivedStateOf {
            availableModesList.indexOf(selected)
        }
    }
    var backgroundModifier = modifier
        .clip(RoundedCornerShape(20.dp))
        .background(appearance.tabInactiveColor)
    // A border is added only when the appearance supplies an inactive border color; otherwise the
    // pill is drawn with its fill alone.
    appearance.tabBorderInactiveColor?.let {
        backgroundModifier = backgroundModifier.border(1.dp, it, RoundedCornerShape(20.dp))
    }
    Row(
        modifier = backgroundModifier,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs appear in list order, and each index is compared with selectedIndex to pick the
        // highlighted one.
        availableModesList.forEachIndexed { index, musicMode ->
            val title = musicMode.title()
            MusicTypeSwitcherText(
                text = title,
                isSelected = index == selectedIndex.value,
                onSelected = {
                    onSelected(musicMode)
                }
            )
        }
    }
}

@Composable
private fun MusicTypeSwitcherText(
    text: String,
    isSelected: Boolean,
    onSelected: () -> Unit = {}
) {
    val appearance = LocalRoundedTabAppearance.current
    Text(
        text,
        modifier = Modifier
            .then(if (isSelected) {
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(appearance.tabActiveColor)
            } else {
                Modifier
                    .clickable {
                        onSelected()
                    }
            })
            .padding(horizontal = 15.dp, vertical = 5.dp),
        color = if (isSelected) {
            appearance.tabContentColor
        } else {
            appearance.tabContentInactiveColor
        },
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp
    )
}
