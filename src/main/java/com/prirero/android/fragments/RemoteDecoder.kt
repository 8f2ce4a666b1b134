package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.Repository

internal class RemoteDecoder(
    private val repository: Repository,
    private val path: String,
    private val headers: Map<String, String>,
    private val withCache: Boolean,
    private val reader: TypeReference<*>
) :
    suspend FlowCollector<Any?>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // The response must be a String, or the cast throws. Unlike RequestTask, request failures
        // reach the collector.
        val json = repository.request(
            "GET",
            path,
            headers = headers,
            withCache = withCache
        ) as String
        collector.emit(
            Repository.objectMapper().convertValue(
                json, reader
            )
        )
    }
}
