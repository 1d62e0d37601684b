package com.garlero.music.ui.player

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.MusicFilesManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Plays the chosen song between its trim points, from its downloaded file when there is one,
 * looping back to the start point at the end point.
 */
class MusicPlayerVM @Inject constructor(
    app: Application,
    private val filesMan: MusicFilesManager,
) : AndroidViewModel(app) {

    val player: ExoPlayer = ExoPlayer.Builder(app).build().apply {
        repeatMode = Player.REPEAT_MODE_ONE
    }

    private val isPlaying = MutableLiveData(false)

    private val progressFloat_ = MutableStateFlow(0f)

    /** The playing position in percent of the song, 0 to 100. */
    val progressFloat: StateFlow<Float> = progressFloat_.asStateFlow()

    /** The playing position as a fraction of the song, 0 to 1. */
    val progressFloatRelative: Flow<Float> = progressFloat_.map { it / 100f }

    /** Trim points in percent of the song. */
    private var startPercent = 0f
    private var endPercent = 100f

    private var currentSongId: String? = null
    private var progressJob: Job? = null

    fun isPlaying(): LiveData<Boolean> = isPlaying

    fun setStartEndValues(start: Float, end: Float) {
        startPercent = start
        endPercent = end
    }

    /** Starts the song unless it is already playing. */
    fun playSong(songEntity: SongEntity) {
        if (currentSongId == songEntity.id && player.isPlaying) return
        playSongForced(songEntity)
    }

    fun playSongForced(songEntity: SongEntity) {
        if (currentSongId != songEntity.id) {
            val file = filesMan.getFileForSongId(songEntity.id)
            val uri = if (file.exists()) Uri.fromFile(file) else Uri.parse(songEntity.urlM4A)
            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
            currentSongId = songEntity.id
        }
        player.play()
        isPlaying.value = true
        startProgressUpdates()
    }

    fun playPause() {
        if (player.isPlaying) {
            stopPlaying()
        } else if (currentSongId != null) {
            player.play()
            isPlaying.value = true
            startProgressUpdates()
        }
    }

    fun stopPlaying() {
        progressJob?.cancel()
        player.pause()
        isPlaying.value = false
    }

    /**
     * Reports the position and keeps it inside the trim points while playing.
     */
    private fun startProgressUpdates() {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (isActive) {
                val duration = player.duration
                if (duration > 0) {
                    val start = (duration * startPercent / 100f).toLong()
                    val end = (duration * endPercent / 100f).toLong()
                    if (player.currentPosition < start || player.currentPosition >= end) {
                        player.seekTo(start)
                    }
                    progressFloat_.value = player.currentPosition * 100f / duration
                }
                delay(50)
            }
        }
    }

    override fun onCleared() {
        player.release()
        super.onCleared()
    }
}
