/*
 * Observes the cached response row for this endpoint and the current event's page id, drops
 * repeated rows, pulls out the JSON with ReadFlow, and decodes it to Badge with DecodeFlow. The
 * whole chain runs on the repository's dispatcher, and one result is sent to the caller's
 * collector.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Emits the first stored badge decoded for the endpoint.
class BadgeLoadLambda(
    private val dataLoader: EventRepository,
    private val endpoint: String
) {
    suspend operator fun invoke(
        collector: kotlinx.coroutines.flow.FlowCollector<Badge?>,
        e: Throwable
    ) {
        with(dataLoader) {
            val event = currentEvent
            val eventPageId = if (event != null) event.appEIDPID else ""
            // firstOrNull ends collection after the first decoded badge, so later database updates
            // are ignored; rows with no JSON are skipped upstream, so they never count as that
            // first value.
            collector.emit(
                DecodeFlow(
                    unsafeTransform = ReadFlow(
                        unsafeTransform = db.prireRoDao().observeResponse(
                            endPoint = endpoint,
                            paramsHash = 0,
                            appEidPid = eventPageId
                        ).distinctUntilChanged()
                    ),
                    typeRef = object : TypeReference<Badge>() {}
                ).flowOn(dispatcher).firstOrNull(),
            )
        }
    }
}
