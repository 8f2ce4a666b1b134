/*
 * Turns a Flow of FlagState into a Flow<Boolean> by routing each collection through a new
 * CollectorWrapper.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import support.FlagState

class FlowWrapper(
    private var flow: Flow<FlagState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CollectorWrapper(collector))
    }
}
