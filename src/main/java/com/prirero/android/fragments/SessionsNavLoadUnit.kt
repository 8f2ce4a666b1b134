/*
 * Sends a GET for a bucket through a DataSource each time the returned flow is collected, and
 * reports any exception instead of rethrowing it.
 */
package com.prirero.android.fragments

import data.DataSource
import data.reportError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private suspend fun SessionsNavFragment.load(__source: DataSource, __bucket: String, __templateParameters: Map<@kotlin.UnsafeVariance Any?, Any?>, __clearCache: Boolean): Flow<Unit> = flow {
    try {
        // The response is discarded and nothing is emitted, so a collector only sees the flow
        // complete.
        __source.request("GET", __bucket, templateParameters = __templateParameters, clearCache = __clearCache)
    } catch (e: Exception) {
        // Failures are reported, not rethrown; the flow completes without emitting.
        e.reportError()
    }
}
