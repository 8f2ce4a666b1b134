/*
 * Converts the loader's in-memory data source object into T with the shared object mapper's
 * convertValue, so no text is parsed, and emits that one value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class SourceConvertLambda<T>(
    private val loader: SourceLoader,
    private val reference: TypeReference<T>
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        collector.emit(
            ObjectMapperFactory.objectMapper().convertValue(
                loader.dataSource.source,
                reference
            )
        )
    }
}
