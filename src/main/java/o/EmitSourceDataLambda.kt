/*
 * Reads the loader's current data source object, converts it with the shared Jackson mapper into
 * the type that the reference describes, and emits that single value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class EmitSourceDataLambda(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val source = loader.dataSource.source
        @Suppress("UNCHECKED_CAST")
        val result = ObjectMapperFactory.getMapper().convertValue<Any>(source, reference as TypeReference<Any>)
        collector.emit(result)
    }
}
