/*
 * Converts a loader's in-memory data source to the requested type with the factory's mapper and
 * emits the result once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class SourceDataEmitter(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>,
) {
    suspend fun emit(collector: FlowCollector<Any?>) {
        collector.emit(
            ObjectMapperFactory.objectMapper()
                .convertValue(loader.dataSource.source, reference),
        )
    }
}
