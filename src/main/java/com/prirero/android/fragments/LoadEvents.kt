package com.prirero.android.fragments

import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Emits the first decoded list stored under [key] for the loader's event,
 * or null when there is none.
 */
fun loadEvents(loader: EventRepository, key: String): suspend FlowCollector<Any?>.(Any?) -> Unit = {
    // Without a loaded event the query runs with an empty id.
    val appEidPid = if (loader.isEventInitialized) loader.event.appEIDPID else ""
    val type = EventListType()
    val results = loader.db.prireRoDao().observeResponse(key, 0, appEidPid).distinctUntilChanged()
    val events = JsonFlow(NonNullStringFlow(results), type).flowOn(loader.dispatcher)
    emit(events.firstOrNull())
}
