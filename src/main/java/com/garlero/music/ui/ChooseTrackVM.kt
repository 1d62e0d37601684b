/*
 * Drives a track-picking screen. The selected music mode chooses which genre source is loaded,
 * typed text is debounced into a search query, and remote config decides which modes are offered,
 * switching to SIDLY when ITUNES is turned off. On start it reads the offered modes and a stored
 * consent flag once, and raises a one-shot event when ITUNES is offered and the flag is unset;
 * saveConsentDialogShown then sets that flag. downloadTrack streams progress through a one-slot
 * channel that handleDownloadResult fills, and getCustomSongEntity copies a picked file, reads its
 * metadata and registers it as a custom song.
 */
package com.garlero.music.ui

import android.app.Application
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.MusicFilesManager
import com.garlero.music.data.toFile
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase
import com.garlero.music.domain.usecase.GetGenresUseCase
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase
import com.garlero.music.domain.usecase.apple.GetAppleGenresUseCase
import com.garlero.remoteconfig.GarleroRemoteConfig
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.data.downloadFile
import com.ixnerex.commonandroid.utils.SingleFlowEvent
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class ChooseTrackVM @Inject constructor(
    @ApplicationContext val context: Context,
    val filesManager: MusicFilesManager,
    val getGenresUseCase: GetGenresUseCase,
    val songDownloaded: SetSongDownloadedUseCase,
    val customSongDownloaded: CustomSongDownloadedUseCase,
    val appleGenresUseCase: GetAppleGenresUseCase,
    val remoteConfig: GarleroRemoteConfig,
    private val okhttp: OkHttpClient
) : AndroidViewModel(context.applicationContext as Application) {

    internal val TAG = "ChooseTrackVM"

    private val musicModeFlow = MutableStateFlow(MusicMode.ITUNES)
    val musicMode = musicModeFlow.asStateFlow()

    /**
     * transformLatest cancels the previous mode's use case flow when the mode changes, so only
     * genres for the current mode are emitted. Eagerly starts collecting at construction, and the
     * value stays an empty list until the first emission.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    val genres: StateFlow<List<GenreEntity>> = musicModeFlow
        .transformLatest {
            val flow = if (it == MusicMode.SIDLY) {
                getGenresUseCase(Unit)
            } else {
                appleGenresUseCase(Unit)
            }
            emitAll(flow)
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val state = MutableLiveData<String>()

    @OptIn(FlowPreview::class)
    val query = state.asFlow().debounce(1500)
    val hasqueryData: LiveData<Boolean> = state.map { it.isNotEmpty() }

    /**
     * The map body runs once for each collector and each distinct remote value. Both init and
     * availableModes collect it, so turning ITUNES off can call setMusicMode(SIDLY) twice, each
     * time clearing state. It is declared before init because property initializers and init
     * blocks run in declaration order.
     */
    private val _availableModes = remoteConfig.itunesMusicEnabled()
        .distinctUntilChanged()
        .map {
            if (it) {
                AVAILABLE_MODES_DEFAULT
            } else {
                setMusicMode(MusicMode.SIDLY)
                AVAILABLE_MODES_WITHOUT_ITUNES
            }
        }

    // Fires once when the consent dialog has to be shown
    private val showConsentDialogEvent = SingleFlowEvent<Boolean>()

    fun getShowConsentDialogEvent(): SingleFlowEvent<Boolean> {
        return showConsentDialogEvent
    }

    init {
        viewModelScope.launch {
            // firstOrNull takes only the first combined value, so the check runs once per view
            // model. A null result, from flows that end without emitting, skips the dialog.
            val showDialog = _availableModes
                .combine(context.getValue(CONSENT_DIALOG_SHOWN_KEY, false)) { modes, shown ->
                    modes.contains(MusicMode.ITUNES) && !shown
                }
                .firstOrNull()

            if (showDialog == true) {
                showConsentDialogEvent.submit(true)
            }
        }
    }

    /**
     * AVAILABLE_MODES_DEFAULT is shown until remote config delivers its first value.
     */
    val availableModes = _availableModes.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        AVAILABLE_MODES_DEFAULT
    )

    fun saveConsentDialogShown() {
        viewModelScope.launch {
            context.save(CONSENT_DIALOG_SHOWN_KEY, true)
        }
    }

    companion object {
        val CONSENT_DIALOG_SHOWN_KEY: Preferences.Key<Boolean> = booleanPreferencesKey("CONSENT_DIALOG_SHOWN_KEY")

        val AVAILABLE_MODES_DEFAULT: List<MusicMode> = listOf(MusicMode.SIDLY, MusicMode.ITUNES)
        val AVAILABLE_MODES_WITHOUT_ITUNES: List<MusicMode> = listOf(MusicMode.SIDLY)
    }

    fun downloadTrack(songEntity: SongEntity): Flow<Resource<Float>> {
        // One slot with DROP_OLDEST means the sender never suspends, and a slow collector sees
        // only the newest value. If 40% and then 60% arrive before a receive, the collector gets
        // only 60%.
        val chan = Channel<Resource<Float>>(1, BufferOverflow.DROP_OLDEST)
        // Runs in its own IO scope, not viewModelScope, so the download is not cancelled when the
        // view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            okhttp.downloadFile(
                filesManager.getFileForSongId(songEntity.id),
                url = songEntity.urlM4A
            )
                .collect {
                    handleDownloadResult(it, songEntity, this@ChooseTrackVM, chan)
                }
        }
        return chan.receiveAsFlow()
    }

    /**
     * The picked content is copied into the file for the given id before its metadata is read.
     */
    fun getCustomSongEntity(id: String, uri: Uri): Flow<SongEntity> = flow {
        val file = context.contentResolver.openInputStream(uri)?.toFile(
            filesManager.getFileForSongId(id)
        )
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(file?.absolutePath)
            val songUrl = file?.toURI().toString()
            val titleArtist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: "Unknown artist"
            val titleSong = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE) ?: "Untitled"
            // The duration is read in milliseconds and converted to seconds. For example, "215000"
            // gives 215.0. A missing value gives 0.0.
            val duration = (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toDouble()
                ?: 0.0) / 1000
            val songEntity = SongEntity(
                id,
                titleArtist,
                songUrl,
                songUrl,
                duration,
                titleSong,
                cached = true,
                songSource = SongSource.CUSTOM
            )
            customSongDownloaded(CustomSongDownloadedUseCase.Params(songEntity))
            emit(songEntity)
        } finally {
            // Runs in finally so the retriever is freed even when reading the file or saving the
            // song throws.
            mmr.release()
        }
    }


    fun setMusicMode(mode: MusicMode) {
        musicModeFlow.value = mode
        if (mode == MusicMode.SIDLY) {
            // postValue is safe from any thread, including the remote-config collector that calls
            // this. An empty value makes hasqueryData false and, after the debounce, makes query
            // emit "".
            state.postValue("")
        }
    }

}
