/*
 * Flow that emits the loader's data source, converted to the requested type by the shared object
 * mapper, once per collection.
 */
package api

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> sourceFlow(sourceLoader: SourceLoader, typeReference: TypeReference<T>): Flow<T> = flow {
    // Conversion failures propagate to the collector.
    emit(ObjectMapperFactory.get().convertValue(sourceLoader.dataSource.source, typeReference))
}
