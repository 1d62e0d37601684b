package com.ixnerex.commonandroid.core

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

/**
 * A value on its way: LOADING with an optional progress in 0..1, then SUCCESS with data, or ERROR
 * with a message.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val progress: Float? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)

        fun <T> loading(progress: Float? = null): Resource<T> = Resource(Status.LOADING, null, null, progress)
    }
}
