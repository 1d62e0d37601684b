/*
 * Download states: terminal Success or Error, or an intermediate whole-percent Progress.
 */
package com.ixnerex.commonandroid.core.data

sealed class DownloadResult {
    object Success : DownloadResult()
    data class Error(val message: String, val cause: Exception? = null) : DownloadResult()

    data class Progress(val progress: Int) : DownloadResult()
}
