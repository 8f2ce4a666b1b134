package com.prirero.android.models.result

/** Outcome of a network call: its data, its failure (with the HTTP code when there was a response), or still loading. */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val exception: Throwable, val httpCode: Int? = null) : NetworkResult<Nothing>()

    object Loading : NetworkResult<Nothing>()
}
