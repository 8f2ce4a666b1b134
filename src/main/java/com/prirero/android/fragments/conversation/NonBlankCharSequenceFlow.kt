package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that filters out `CharSequence`s that are null or empty
 */
class NonBlankCharSequenceFlow(private val flow: Flow<CharSequence?>) :
    Flow<CharSequence?> {
    /**
     * Every collect call wraps its collector and collects the upstream flow anew.
     */
    override suspend fun collect(collector: FlowCollector<CharSequence?>) {
        flow.collect(
            DistinctNonBlankCollector(
                collector
            )
        )
    }
}
