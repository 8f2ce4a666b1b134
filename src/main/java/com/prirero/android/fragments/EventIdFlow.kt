package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import core.Logger

internal class EventIdFlow(
    private val flow: Flow<Logger.User?>
): Flow<String> {

    /**
     * Each collect re-collects upstream, passing on only non-null eventIds.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(EventIdCollector(collector))
}
