package com.prirero.android.models.ds

import o.EventRepository
import o.DBCachedResponse
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * On a failed request, reads the cached response for this endpoint and body
 * and emits it as a typed object.
 */
private class DataFlowLoader(
        private val client: EventRepository,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<*, *>
) {

    /**
     * The error e is not examined, so every failure falls back to the cache.
     */
    suspend fun handle(collector: FlowCollector<Any?>, e: Throwable) {
        // Map hash codes are content based, so equal bodies query the same cache entry.
        val hashCode = bodyWithRequiredParams.hashCode()
        // The eid part of the query is filled only when the client uses EIDs.
        val eid = if (client.isEventInitialized) client.event.appEIDPID ?: "" else ""
        val typeRef = object : TypeReference<Any>() {}

        val textFlow = client
                .db
                .prireRoDao()
                .observeResponse(endpoint, hashCode, eid)
                .distinctUntilChanged()
                .asFlowStringCollection()

        // flowOn moves the query and parsing to the client's dispatcher. firstOrNull yields null
        // for an empty cache and stops collecting after one item.
        val objectFlow = textFlow
                .asTypedFlowCollection(typeRef)
                .flowOn(client.dispatcher)

        // Only the first cached value is emitted
        collector.emit(objectFlow.firstOrNull())
    }
}

// Maps each non-null logger entry to its text
private fun Flow<DBCachedResponse?>.asFlowStringCollection(): Flow<String> = object : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
            this@asFlowStringCollection.collect(LoggerTextCollector<String>(collector))
}

// Parses each text into an object of the given type
private fun Flow<String>.asTypedFlowCollection(typeRef: TypeReference<Any>): Flow<Any?> = object : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
            this@asTypedFlowCollection.collect(TypedCollector<Any?>(collector, typeRef))
}
