package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import o.ApiResponse

internal class BodyExtractor(
    private val downstream: FlowCollector<String>
): FlowCollector<ApiResponse?> {
    override suspend fun emit(value: ApiResponse?) {
        value?.body?.let {
            downstream.emit(it)
        }
    }
}
