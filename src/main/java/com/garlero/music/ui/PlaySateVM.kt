package com.garlero.music.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.garlero.music.core.entity.SongEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Plays the preview fragment of the song tapped in the music lists, one at a time.
 */
class PlaySateVM @Inject constructor(
    @ApplicationContext context: Context
) : ViewModel() {

    private val player: ExoPlayer = ExoPlayer.Builder(context).build()

    /** The song last tapped, which the next button hands on. */
    val currentActive = MutableLiveData<SongEntity?>()

    private val currentPlay_ = MutableLiveData<SongEntity?>()

    /** The song whose preview is playing, null when none is. */
    val currentPlay: LiveData<SongEntity?> = currentPlay_

    private val progressFloat_ = MutableStateFlow(0f)

    /** How far the playing preview is, from 0 to 1. */
    val progressFloat: StateFlow<Float> = progressFloat_.asStateFlow()

    private var progressJob: Job? = null

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) stopPlay()
        }
    }

    /**
     * Tapping the playing song stops it; tapping another one plays that one instead.
     */
    fun playPauseClick(song: SongEntity) {
        if (currentPlay_.value == song) {
            stopPlay()
            return
        }
        player.addListener(listener)
        player.setMediaItem(MediaItem.fromUri(song.fragmentUrl))
        player.prepare()
        player.play()
        currentPlay_.value = song
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (isActive) {
                val duration = player.duration
                progressFloat_.value =
                    if (duration > 0) (player.currentPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f
                delay(100)
            }
        }
    }

    fun stopPlay() {
        progressJob?.cancel()
        player.stop()
        currentPlay_.value = null
        progressFloat_.value = 0f
    }

    /**
     * Called when the music screen leaves: playback stops and the player no longer reports to
     * this view model until the next tap.
     */
    fun releaseListener() {
        player.removeListener(listener)
        stopPlay()
    }

    override fun onCleared() {
        player.release()
        super.onCleared()
    }
}
