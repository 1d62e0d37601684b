/*
 * Composables that tie MusicPlayerVM playback to the screen lifecycle and to caller state.
 * PlayCurrentSong sends trim bounds to the view model and hands off to the two-argument
 * PlayWhenVisible, which plays on resume, stops on pause or disposal, and forwards relative
 * progress. The five-argument overload instead starts and stops playback from isPlayingState,
 * seeks while paused from progressState, and calls the caller's stopPlaying along with the view
 * model's.
 */
package com.garlero.music.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.player.MusicPlayerVM
import kotlinx.coroutines.isActive

@Composable
fun PlayCurrentSong(
    songEntity: SongEntity? = null,
    trimValues: List<Float> = emptyList(),
    onPositionChangedCallback: (Float) -> Unit = { _ -> }

) {
    // In previews and inspection mode it returns before hiltViewModel is called, so no player is
    // requested.
    if (LocalInspectionMode.current) return
    val vm = hiltViewModel<MusicPlayerVM>()

    LaunchedEffect(trimValues) {
        // An empty list falls back to 0 and 100; a single value such as [30f] makes start and end
        // both 30.
        vm.setStartEndValues(trimValues.firstOrNull() ?: 0f, trimValues.lastOrNull() ?: 100f)
    }

    if (songEntity != null) {
        PlayWhenVisible(
            songEntity = songEntity,
            onPositionChangedCallback = onPositionChangedCallback
        )

    }
}

@Composable
fun PlayWhenVisible(
    songEntity: SongEntity,
    onPositionChangedCallback: (Float) -> Unit = { _ -> }
) {


    val lifecycleOwner = LocalLifecycleOwner.current
    val vm = hiltViewModel<MusicPlayerVM>()
    // Keyed on song and owner, so a new song first disposes the old observer, which stops
    // playback, then registers a fresh one.
    DisposableEffect(songEntity, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> vm.playSong(songEntity)
                Lifecycle.Event.ON_PAUSE -> vm.stopPlaying()
                else -> {}
            }
        }
        // A newly added observer receives catch-up events up to the current state, so an already
        // resumed screen starts playing at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            vm.stopPlaying()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    LaunchedEffect(songEntity) {
        vm.progressFloatRelative.collect {
            // Skips the callback once the coroutine is being cancelled.
            if (isActive) {
                onPositionChangedCallback(it)

            }
        }
    }


}


@Composable
fun PlayWhenVisible(
    songEntity: SongEntity,
    isPlayingState: State<Boolean> = remember { mutableStateOf(false) },
    stopPlaying: () -> Unit = {},
    progressState: State<Float> = mutableStateOf(0f),
    onPositionChanged: (Float) -> Unit = { _ -> }

) {

    val lifecycleOwner = LocalLifecycleOwner.current
    val vm = hiltViewModel<MusicPlayerVM>()
    DisposableEffect(songEntity, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    vm.stopPlaying()
                    stopPlaying()
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            vm.stopPlaying()
            stopPlaying()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    LaunchedEffect(songEntity) {
        // snapshotFlow emits the current value first, so an initial false stops playback
        // immediately.
        snapshotFlow { isPlayingState.value }
            .collect { isPlaying ->
                if (isPlaying) {
                    vm.playSongForced(songEntity)
                } else {
                    vm.stopPlaying()
                    stopPlaying()
                }
            }
    }

    // Keyed on Unit, so it keeps observing the progressState passed at first composition.
    LaunchedEffect(Unit) {
        snapshotFlow { progressState.value }
            .collect {
                if (isPlayingState.value.not()) {

                    // Progress is a fraction: with a duration of 200000 and 0.25, this seeks to
                    // 50000.
                    vm.player.seekTo((vm.player.duration * it).toLong())
                }
            }
    }
    // Collection restarts each time the playing flag toggles.
    LaunchedEffect(isPlayingState.value) {
        vm.progressFloatRelative.collect {
            if (isActive) {
                onPositionChanged(it)

            }
        }
    }
}
