/*
 * Converts the loader's data source into the requested type and emits it once when collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> SourceLoader.loadSource(type: TypeReference<T>): Flow<T> = flow {
    emit(ObjectMapperFactory.getObjectMapper().convertValue(dataSource.source, type))
}
