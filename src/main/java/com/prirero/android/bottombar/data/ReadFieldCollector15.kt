package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.FlowCollector
import o.DBCachedResponse

class ReadFieldCollector15(
        private val collector: FlowCollector<String>
    ): FlowCollector<Any?> {
        // Passes on only the non-null JSON text of each item.
        override suspend fun `emit` (value: Any?) {
            // Null items are skipped; a non-null item of another type throws ClassCastException.
            val field = (value as DBCachedResponse?)?.responseJson
            if (field != null) {
                collector.`emit` (field)
            }
        }
    }
