/*
 * Turns media, given either as a content Uri or as a remote URL, into a local file Uri, using the
 * per-media file path that MediaFilesManager picks. An existing file counts as already cached only
 * when it is larger than a size threshold. Otherwise the content is copied or downloaded again.
 * Remote downloads write into a temporary file first and then copy it to the destination. Loading
 * progress, success and error are sent through a channel that callers read as a Flow of Resource.
 */
package com.garlero.choosemedia.ui

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.choosemedia.data.MediaFilesManager
import com.garlero.choosemedia.data.toFile
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.data.DownloadResult
import com.ixnerex.commonandroid.core.data.downloadFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class MediaDownloadVm @Inject constructor(
    @ApplicationContext context: Context,
    private val filesManager: MediaFilesManager,
    private val okhttp: OkHttpClient
) :
    AndroidViewModel(context.applicationContext as Application) {

    /**
     * Picks the video or image path for this Uri, copies the content stream into it on the IO
     * dispatcher unless a large enough copy exists, and returns the file Uri. If openInputStream
     * returns null, nothing is written and the Uri is still returned.
     */
    suspend fun downloadMediaUri(uri: Uri, video: Boolean): Uri {
        val file = if (video) {
            filesManager.getFileForVideo(uri.toString())
        } else {
            filesManager.getFileForImage(uri.toString())
        }

        // A file of 128000 bytes or less is treated as incomplete and copied again.
        if(file.exists() && file.length() > 128000){
            return Uri.fromFile(file)
        }else withContext(Dispatchers.IO){
            getApplication<Application>().contentResolver.openInputStream(uri)?.use { stream ->
                 stream.toFile(file)
            }
        }
        return Uri.fromFile(file)
    }

    fun downloadVideo(url: String): Flow<Resource<Uri>>{
        val dst = filesManager.getFileForVideo(url)
        if(dst.exists() && dst.length() > 512000){ //we consider file is valid if it's length is at least 500kb
            // A cache hit gives a one-shot flow that emits success at once, with no loading state
            // first.
            return flow { emit(Resource.success(Uri.fromFile(dst))) }
        }else{
            return downloadMediaFile(url, dst)
        }
    }

    fun downloadImage(url: String): Flow<Resource<Uri>> {
        val dst = filesManager.getFileForImage(url)
        if(dst.exists() && dst.length() > 128000){
            return flow { emit(Resource.success(Uri.fromFile(dst))) }
        }else{
            return downloadMediaFile(url, dst)
        }
    }

    private fun downloadMediaFile(url: String, dst: File): Flow<Resource<Uri>> {
        // With capacity 1 and DROP_OLDEST, send never suspends, and a slow collector sees only the
        // latest update, so it may skip progress values.
        val chan = Channel<Resource<Uri>>(1, BufferOverflow.DROP_OLDEST)
        // The download starts right away, whether or not the returned flow is collected, and it is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A partial download stays out of dst, where its size could pass the cache check.
                val tmp = filesManager.getTmpFileForLoading(url)
                okhttp.downloadFile(tmp, url)
                    .collect {
                        withContext(Dispatchers.Main) {
                            when (it) {
                                is DownloadResult.Success -> {
                                    withContext(Dispatchers.IO) {
                                        // Overwrite is needed because dst may already hold an
                                        // undersized earlier copy.
                                        tmp.copyTo(dst, true)
                                        tmp.delete()
                                    }
                                    chan.send(Resource.success(Uri.fromFile(dst)))
                                }
                                is DownloadResult.Error -> {
                                    tmp.delete()
                                    chan.send(Resource.error(it.message, null))
                                }
                                is DownloadResult.Progress -> {
                                    // Scales progress by 100, so a progress of 45 becomes 0.45f.
                                    chan.send(Resource.loading(it.progress/100.0f))
                                }
                            }
                        }
                    }
            }
        }
        // Each value is received only once, so several collectors would split the updates between
        // them.
        return chan.receiveAsFlow()
    }
}
