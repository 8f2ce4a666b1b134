/*
 * Emits one block list decoded from the cached response stored for a url, with the database read
 * and the decoding running on the repository dispatcher.
 */
package com.prirero.android.fragments

import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

import com.prirero.android.models.block.BlockInfo


suspend fun EventRepository.loadBlocksBody(url: String, collector: FlowCollector<List<BlockInfo<*, *>>?>) {
    // event is a lateinit property; an empty id is used while it is still unset
    val appElementPid = try {
        event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val reference = LoadBlocksTypeReference()
    // Only the first non-null JSON left after repeat filtering is decoded and emitted; if the
    // source ends without one, null is emitted.
    collector.emit(LoadBlocksListFlow(LoadBlocksStringFlow(db.prireRoDao()
            .observeResponse(url, 0, appElementPid)
            .distinctUntilChanged()), reference)
            .flowOn(dispatcher)
            .firstOrNull()
    )
}
