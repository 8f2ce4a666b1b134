/*
 * Flow error handler that reports the failure and clears the creator's loading flag, without
 * emitting or rethrowing.
 */
package com.prirero.android.modules.feed

import kotlinx.coroutines.flow.FlowCollector
import o.ErrorReporter

internal class LoadPreviousErrorHandler(private val creator: TopLevelFeedBlockCreator<*, *>) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable) {
        ErrorReporter.report(e)
        creator.loading = false
    }
}
