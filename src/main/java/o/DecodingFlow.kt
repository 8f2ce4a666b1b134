/*
 * Wraps a source flow so that collecting it feeds every upstream value to a JsonDecodingCollector
 * built from the downstream collector and the NoteDocument type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingFlow(private val source: Flow<Any?>,
                            private val reference: TypeReference<NoteDocument>) : Flow<NoteDocument> {

    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        source.collect(JsonDecodingCollector(collector, reference))
    }
}
