package com.prirero.android.bottombar

import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Emits the first cached item list stored for this request, or null when nothing is cached.
suspend fun FlowCollector<Any?>.fetchSourceLoad15(  
    log: EventRepository,
    tab: String,
    data: Map<*, *>
) {
    // The cache key uses the map's content hash, so equal maps share entries.
    val dataId = data.hashCode()
    val eid = log.event?.appEIDPID ?: ""
    val reference = FetchSourceLoad15Reference()
    val cached = log.db.prireRoDao()
        .observeResponse(tab, dataId, eid)
        .distinctUntilChanged()
    val items = BottomNavItemListParsingFlow(CachedResponseJsonFlow(cached), reference)
        .flowOn(log.dispatcher)
        .firstOrNull()
    emit(items)
}
