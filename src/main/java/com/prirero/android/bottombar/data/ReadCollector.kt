package com.prirero.android.bottombar.data

import common.Logger

class ReadCollector<T>(
    private val unsafeFlow: kotlinx.coroutines.flow.FlowCollector<String>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null values and null reads emit nothing; other types fail the cast.
        val read = (value as Logger.Companion?)?.read
        read?.let {
            unsafeFlow.emit(it)
        }
    }
}
