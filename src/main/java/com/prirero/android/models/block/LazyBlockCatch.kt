/*
 * On a failure, ignores the exception and emits the response stored in the local database for this
 * endpoint and request body, parsed, or null when none is found. The database flow drops
 * consecutive duplicates and is wrapped by CompanionTextFlow. LazyBlockFlow then parses each
 * string with the type reference, and upstream work runs on the owner's dispatcher.
 */
package com.prirero.android.models.block

import com.prirero.android.fragments.CompanionTextFlow
import o.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class LazyBlockCatch(private val owner: EventRepository,
                     private val endpoint: String,
                     private val bodyWithRequiredParams: Map<*, *>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // Map hashCode depends only on the entries, so two bodies with equal entries look up the
        // same stored row.
        val hashCode = bodyWithRequiredParams.hashCode()
        // The event is read only when the owner reports it initialized; otherwise, and when
        // appEIDPID is null, the empty string is the key.
        val appEidPid = if (owner.isEventInitialized) owner.event.appEIDPID ?: "" else ""
        val reference = object : TypeReference<Any>() {}
        val newFlow = owner.db.prireRoDao().observeResponse(endpoint, hashCode, appEidPid)
        val flow = newFlow.distinctUntilChanged()
        val mapped = LazyBlockFlow(CompanionTextFlow(flow), reference)

        val published = mapped.flowOn(owner.dispatcher)

        // Only the first value is taken, which ends the database observation; an empty flow emits
        // null.
        collector.emit(published.firstOrNull())
    }

}
