package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

import com.prirero.android.models.block.BlockInfo

import shared.DataLoader

suspend fun DataLoader.loadBlocksBody(url: String, collector: FlowCollector<List<BlockInfo<*, *>>?>) {
    // event is a lateinit property; an empty id is used while it is still unset
    val appElementPid = try {
        event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val reference = LoadBlocksTypeReference()
    // Only the first decoded list is emitted, and null only if the source completes without JSON.
    // Reading and decoding run on dispatcher.
    collector.emit(LoadBlocksListFlow(LoadBlocksStringFlow(database.documentDao()
            .observe(url, 0, appElementPid)
            .distinctUntilChanged()), reference)
            .flowOn(dispatcher)
            .firstOrNull()
    )
}
