package com.prirero.android.modules.feed

import kotlinx.coroutines.flow.FlowCollector
import o.ErrorReporter as ErrorHandler

internal class LoadPreviousErrorHandler(private val creator: TopLevelFeedBlockCreator<*, *>) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable) {
        ErrorHandler.report(e)
        creator.loading = false
    }
}
