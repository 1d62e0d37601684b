/*
 * Downloads a song from a given URL into the local file that the files manager assigns to its id,
 * builds a custom-source SongEntity and records it in the repository. The id comes from md5 of the
 * URL, and a failed download returns null without touching the repository.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.MusicFilesManager
import com.ixnerex.commonandroid.core.data.downloadFileSync
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

class CacheCustomSongUseCase @Inject constructor(
    val repo: IxnerexMusicRepo,
    val okhttp: OkHttpClient,
    val filesManager: MusicFilesManager
) : UseCase<CacheCustomSongUseCase.Params, SongEntity?>() {

    data class Params(
        val songUrl: String,
        val artist: String,
        val songName: String
    )

    /**
     * Runs on the IO dispatcher because doWork blocks on a synchronous network download and file
     * write.
     */
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): SongEntity? {
        // The song id is the hash of its URL
        val id = md5(params.songUrl)
        val fileForSongId = filesManager.getFileForSongId(id)
        val path = downloadFileSync(okhttp, fileForSongId, params.songUrl)
        // downloadFileSync reports the outcome as a Boolean, so no entity exists for a failed
        // download.
        if (!path) {
            return null
        }
        // A blank artist or title falls back to a fixed label, and both URL fields take the source
        // URL.
        return SongEntity(
            id,
            if (params.artist.isNotBlank()) params.artist else "Unknown artist",
            params.songUrl,
            params.songUrl,
            29.0,
            if (params.songName.isNotBlank()) params.songName else "Untitled",
            null,
            true,
            null,
            SongSource.CUSTOM,
        ).also { song ->
            repo.customSongDownloaded(song)
        }
    }
}
