/*
 * Converts the loader's current data source into the referenced type using the factory's mapper,
 * then emits the converted value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class SourceDataConverter(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val source = loader.dataSource.source
        // convertValue throws IllegalArgumentException when the source cannot fit the target type.
        val data = ObjectMapperFactory.getObjectMapper().convertValue(source, reference)
        collector.emit(data)
    }

}
