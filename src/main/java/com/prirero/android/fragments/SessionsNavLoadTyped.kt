package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import data.DataSource
import kotlinx.coroutines.flow.Flow

/**
 * Returns a Flow that requests [__bucket] from [__source] with GET and emits the
 * response converted with [__typeReference].
 *
 * @param __bucket the bucket name
 * @param __templateParameters the template parameters as a Map of [Any?]
 * @return a Flow of [Any?]
 */
private suspend fun SessionsNavFragment.loadDataTyped(
    __source: DataSource,
    __bucket: String,
    __templateParameters: Map<@kotlin.UnsafeVariance Any?, Any?>,
    __clearCache: Boolean,
    __typeReference: TypeReference<Any?>
): Flow<Any?> {
    // Cold flow: each collection repeats the request and emits exactly one converted value.
    return kotlinx.coroutines.flow.flow {
            // A non-String response throws ClassCastException to the collector, because nothing
            // here catches errors.
            emit(DataSource.mapper.readValue(__source.request("GET", __bucket, templateParameters = __templateParameters, clearCache = __clearCache) as String, __typeReference))
        }
}
