/*
 * Maps a flow of JSON strings to Badges lazily: collect runs the source through a
 * BadgeReadCollector15 that parses each string and forwards the result.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BadgeReadFlow15(
    private val source: Flow<String>,
    private val typeRef: TypeReference<Badge>
) : Flow<Badge> {

    override suspend fun collect(collector: FlowCollector<Badge>) {
        source.collect(
            BadgeReadCollector15(
                collector = collector,
                typeRef = typeRef
            )
        )

    }
}
