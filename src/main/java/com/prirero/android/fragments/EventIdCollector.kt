package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import core.Logger

internal class EventIdCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Logger.User?> {

    override suspend fun emit(value: Logger.User?) {

        // Null users and users without an eventId are dropped, not forwarded.
        value?.eventId?.let { eventId ->
            collector.emit(eventId)
        }
    }
}
