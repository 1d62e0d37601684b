/*
 * Downloads a URL into a file with OkHttp, either as a cold Flow of DownloadResult (progress, then
 * success or error) or as a suspending call returning a Boolean. Both run the HTTP call
 * synchronously in the collecting or calling context and copy the body in DOWN_BUFFER_SIZE chunks.
 * A log tag extension for any object sits alongside.
 */
package com.ixnerex.commonandroid.core.data

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.math.roundToInt

/**
 * The tag is "BA_" plus the runtime simple class name, so subclasses get their own tag.
 */
val Any.TAG: String get() = "BA_" + javaClass.simpleName


/**
 * Nothing runs until collection, and each collection sends a new request; the flow emits Progress
 * values then Success, or one Error.
 */
fun OkHttpClient.downloadFile(file: File, url: String): Flow<DownloadResult> {
    return flow {
        //Initialising the Request object
        val request = Request.Builder().url(url).build()
        //Executing the request synchronously
        newCall(request).execute().use { response ->

            if (!response.isSuccessful) {
                emit(DownloadResult.Error("not successful"))
                // Ends the flow after the Error, and use still closes the response.
                return@flow
            }

            //Getting the reference of response body
            val body = response.body

            val inputStream = body?.byteStream()
            // With no body the flow completes without emitting anything.
            inputStream?.let { ins ->
                val contentLength = response.body?.contentLength() ?: 1L
                val input = BufferedInputStream(ins)
                FileOutputStream(file).use { output ->

                    val data = ByteArray(DOWN_BUFFER_SIZE)
                    var total: Long = 0

                    var count: Int
                    while (input.read(data).also { count = it } != -1) {
                        // Running byte count drives progress: 16384 of 65536 bytes gives
                        // 16384*100.0/65536 = 25.
                        total += count.toLong()

                        //Stream writing
                        output.write(data, 0, count)

                        //Calculating the download progress and emitting it
                        val progress = (total * 100.0 / contentLength).roundToInt()
                        // Emits once per buffer read when the length is known, so the number of
                        // emissions follows the number of chunks, not changes in percent.
                        if (contentLength > 0) emit(DownloadResult.Progress(progress))
                    }

                    output.flush()
                }
                input.close()
                emit(DownloadResult.Success)
            }

        }
    }.catch { e ->
        if (e !is Exception) throw e
        // Only Exceptions become an Error, with the text "null" when there is no message; other
        // Throwables are rethrown.
        emit(DownloadResult.Error(e.message.toString(), e))
    }
}

/**
 * Returns true only when a body existed and was fully written; a non-2xx status, missing body or
 * any Exception gives false, each logged.
 */
suspend fun downloadFileSync(okHttpClient: OkHttpClient, file: File, url: String): Boolean {
    return try {
        //Initialising the Request object
        val request = Request.Builder().url(url).build()
        //Executing the request synchronously
        val response = okHttpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            android.util.Log.d("DownloadFileSync","url downloading finished errror  = $url")
            return false
        }

        //Getting the reference of response body
        val body = response.body


        val inputStream = body?.byteStream()
        // Stays false when the body is null, so that case returns false.
        var finish = false
        inputStream?.let { ins ->
            BufferedInputStream(ins).use { input ->
                FileOutputStream(file).use { output ->

                    val data = ByteArray(DOWN_BUFFER_SIZE)

                    var count: Int
                    while (input.read(data).also { count = it } != -1) {
                        //Stream writing
                        output.write(data, 0, count)
                    }

                    output.flush()
                }
            }
            finish = true
            android.util.Log.d("DownloadFileSync","url downloading finished ok  = $url")
        }
        if (!finish) {
            android.util.Log.d("DownloadFileSync","url downloading finished errror  = $url")
        }
        finish
    } catch (e: Exception) {
        android.util.Log.d("DownloadFileSync","url downloading finished errror  = $url")
        false
    }
}

/**
 * 32768 bytes per read in both copy loops.
 */
private const val DOWN_BUFFER_SIZE = 8192 * 4
