/*
 * Loads one decoded block list for a named source and emits it. It queries the DAO, drops null
 * responses, and passes the JSON strings to BlockListDecodingFlow with a block-list type token.
 */
package o

import kotlinx.coroutines.flow.mapNotNull
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Reads the blocks of the named source once and emits them, or null when there are none.
 */
@Suppress("FunctionName")
suspend fun FlowCollector<List<BlockInfo<*, *>>?>.LoadSourceBlocks(
    source: EventRepository,
    sourceName: String
) {
    // The event is read only when initialized; otherwise the appEIDPID argument falls back to an
    // empty string.
    val event = if (source.isEventInitialized) source.event else null
    val appEidPid = if (event != null) event.appEIDPID else ""
    val blocksJoined = source
        .db
        .prireRoDao().observeResponse(sourceName, 0, appEidPid)
        .distinctUntilChanged()

    // firstOrNull stops collecting after one value, so later database changes are not emitted. An
    // empty flow emits null.
    emit(
        BlockListDecodingFlow(
            MappedStringFlow(blocksJoined.mapNotNull { it?.responseJson }),
            BlockInfoListTypeToken()
        )
            .flowOn(source.dispatcher)
            .firstOrNull()
    )
}
