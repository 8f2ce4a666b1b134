/*
 * Typed view of a flow of maps: collecting it runs the source and converts each map to
 * NoteParentInfo through JsonConvertingCollector with the given reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteParentInfoFlow(private val source: Flow<Map<String, Any>?>,
                         private val reference: TypeReference<NoteParentInfo>) : Flow<NoteParentInfo> {

    override suspend fun collect(collector: FlowCollector<NoteParentInfo>) {
        source.collect(JsonConvertingCollector(collector, reference))
    }
}
