/*
 * Emits the first item list cached in the local database for a URL, or null if the flow ends
 * empty.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.EventRepository

suspend fun FlowCollector<Any?>.emitFirstItem(
    client: EventRepository,
    url: String
) {
    // body stays empty when the event is unset or its appEIDPID is null.
    var body = ""
    // event is lateinit and may not be set yet
    val event = try {
        client.event
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
    if (event != null) {
        body = event.appEIDPID ?: body
    }

    val serializer = BottomNavItemListType()
    // Rows become JSON text in TextFlow and are decoded in ItemFlow; flowOn moves that upstream
    // work to client.dispatcher.
    val flow: Flow<List<BottomNavItem>?> = ItemFlow(
        TextFlow(
            client.db
                .prireRoDao()
                .observeResponse(url, 0, body)
                .distinctUntilChanged()
        ),
        serializer
    ).flowOn(client.dispatcher)

    // firstOrNull cancels collection after the first list, so later database changes are not seen.
    flow.firstOrNull().let { emit(it) }
}
