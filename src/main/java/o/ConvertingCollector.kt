package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // reference decides the parsed type; the cast to T is unchecked because of erasure.
        val list = AudioDataSource.objectMapper.readValue(value, reference) as T
        collector.emit(list)
    }
}
