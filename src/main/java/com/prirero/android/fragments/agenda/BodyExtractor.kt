package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse as ApiResponse

internal class BodyExtractor(
    private val downstream: FlowCollector<String>
): FlowCollector<ApiResponse?> {
    override suspend fun emit(value: ApiResponse?) {
        value?.responseJson?.let {
            downstream.emit(it)
        }
    }
}
