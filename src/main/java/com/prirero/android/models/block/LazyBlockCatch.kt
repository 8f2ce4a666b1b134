package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import core.NetworkClient

class LazyBlockCatch(private val owner: NetworkClient,
                     private val endpoint: String,
                     private val bodyWithRequiredParams: Map<*, *>) {

    /**
     * On error, emits the first cached response for this endpoint and body instead of rethrowing,
     * or null if the cache flow completes empty.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // Equal body maps produce the same key.
        val hashCode = bodyWithRequiredParams.hashCode()
        val appEidPid = if (owner.hasAppId()) owner.config().appEIDPID else ""
        val reference = object : TypeReference<Any>() {}
        val newFlow = owner.store().cache().query(endpoint, hashCode, appEidPid)
        val flow = newFlow.distinctUntilChanged()
        val mapped = LazyBlockMapper(LazyBlockFilter(flow), reference)

        val published = mapped.flowOn(owner.dispatcher())

        collector.emit(published.firstOrNull())
    }

}
