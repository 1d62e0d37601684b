/*
 * Three composables for a song-picker card: one shows the chosen song, one edits its trim range,
 * one is the empty placeholder. MusicTrack reads play state and progress from MusicPlayerVM and
 * sends play/pause to it. Reselect and remove taps go back to the caller through callbacks.
 * MusicAudioWave keeps the trim ends as 0..1 state for AudioTrim and reports them to the caller as
 * 0..100 values. NoSelectedSong makes its whole card one tap target for choosing a song.
 */
package com.garlero.music.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.asFlow
import com.garlero.music.R
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.player.MusicPlayerVM
import com.ixnerex.commonandroid.ui.components.CircularIndicatorRounded
import com.ixnerex.commonandroid.ui.dark2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.File

@Composable
fun MusicTrack(
    modifier: Modifier = Modifier
        .clip(RoundedCornerShape(20.dp))
        .border(1.dp, Color(0xFF43434E), RoundedCornerShape(20.dp))
        .background(MaterialTheme.colorScheme.surface)
        .padding(horizontal = 12.dp, vertical = 10.dp),
    musicVM: MusicPlayerVM,
    song: SongEntity,
    onSelectSongClick: () -> Unit,
    onSongRemoved: () -> Unit,
) {
    // isPlaying is LiveData turned into a flow, so it reads false until the first value arrives.
    val isPlaying by musicVM.isPlaying().asFlow().collectAsState(false)
    // progressFloat is on a 0..100 scale and the indicator wants 0..1, so 45 becomes 0.45. The
    // animation eases toward each new target so the ring glides rather than jumps.
    val progress by musicVM.progressFloat.collectAsState(0f)
    val animatedProgress by animateFloatAsState(
        targetValue = progress / 100f,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "animatedProgress"
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The faint full ring, the progress arc and the button share one 24dp box, drawn in that
        // order, so the button sits on top and gets the taps. The ring and arc appear only while
        // playing.
        Box(Modifier.size(24.dp), contentAlignment = Alignment.Center) {
            if (isPlaying) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .border(3.dp, dark2.copy(alpha = .2f), CircleShape)
                )
                CircularIndicatorRounded(
                    progress = animatedProgress,
                    Modifier.fillMaxSize(),
                    arcColor = dark2,
                    stroke = 3.dp
                )
            }
            // The tap only toggles the view model; the icon follows once isPlaying emits the new
            // state.
            IconButton(
                { musicVM.playPause() },
                Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
            ) {
                Icon(
                    if (isPlaying) painterResource(R.drawable.ic_pause_music_selector)
                    else painterResource(R.drawable.ic_music_play),
                    "icon no music"
                )
            }
        }
        // weight(1f) gives the text the width left after the fixed icons, and the single
        // ellipsized lines keep long titles from pushing the icons out of the row.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 8.dp)
        ) {
            Text(
                text = song.title,
                fontSize = 15.sp, fontWeight = FontWeight.Bold, lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
            Text(
                text = song.artist,
                fontSize = 11.sp, fontWeight = FontWeight.Bold, lineHeight = 11.sp,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
        }
        Icon(
            painter = painterResource(R.drawable.ic_reselect_music), "icon select music",
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onSelectSongClick() }
                .padding(4.dp)
        )
        Icon(
            painter = painterResource(R.drawable.ic_music_remove), "icon remove music",
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onSongRemoved() }
                .padding(4.dp)
        )
    }
}

@Composable
fun MusicAudioWave(
    modifier: Modifier = Modifier,
    trimValues: List<Float>,
    songEntity: SongEntity,
    setSongTrimValues: (List<Float>) -> Unit,
    getSongFile: (String) -> File,
    lockMode: Boolean = false,
    playProgress: Float = 0f,
) {
    // songPath is keyed on the song id, so the file is looked up again when the song changes.
    // leftState and rightState have no key, so they read trimValues only on first composition and
    // later changes to it are ignored. trimValues needs at least two entries on the 0..100 scale:
    // 25 and 80 become 0.25 and 0.8.
    val songPath = remember(songEntity.id) { mutableStateOf(getSongFile(songEntity.id)) }
    val leftState = remember { mutableStateOf(trimValues[0] / 100f) }
    val rightState = remember { mutableStateOf(trimValues[1] / 100f) }

    // The Unit key runs this once while the composable stays in the composition, and leaving
    // cancels the collection. After the one-second delay, snapshotFlow emits the current pair and
    // then each change, so edits made during that second arrive as one first report. A pair of
    // (0.25, 0.8) is reported as [25, 80].
    LaunchedEffect(Unit) {
        delay(1000)
        snapshotFlow { leftState.value to rightState.value }
            .onEach { (l, r) ->
                setSongTrimValues(listOf(l * 100f, r * 100f))
            }
            .launchIn(this)
    }
    // AudioTrim gets the MutableState objects themselves, so its writes land in leftState and
    // rightState and reach the caller through the flow above.
    AudioTrim(
        modifier = modifier,
        file = songPath,
        leftProgress = leftState,
        rightProgress = rightState,
        lockMode = lockMode,
        playProgress = playProgress,
    )
}

@Composable
fun NoSelectedSong(
    modifier: Modifier,
    onSelectSongClick: () -> Unit,
    borderColor: Color = Color(0xFF43434E)
) {
    val shape = RoundedCornerShape(20.dp)

    // clip comes before clickable so the ripple keeps the rounded shape. clickable comes before
    // padding so the padded edges also take taps.
    Row(
        modifier = modifier
            .clip(shape)
            .border(1.dp, borderColor, shape)
            .clickable { onSelectSongClick() }
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_no_music), "icon no music"
        )
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
        ) {
            Text(
                text = stringResource(com.ixnerex.localize.R.string.no_music_title),
                fontSize = 15.sp, fontWeight = FontWeight.Bold, lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
            Text(
                text = stringResource(com.ixnerex.localize.R.string.no_music_subtitle),
                fontSize = 11.sp, fontWeight = FontWeight.Bold, lineHeight = 11.sp,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
        }
        // This icon has no click handler of its own; the row's clickable handles taps on it.
        Icon(
            painter = painterResource(R.drawable.ic_reselect_music), "icon select music"
        )
    }
}
