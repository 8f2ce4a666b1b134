package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class TypedGetLambda(
    private val client: RestClient,
    private val url: String,
    private val params: Map<String, Any?>,
    private val useCache: Boolean,
    private val reference: TypeReference<*>
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // The cast throws unless the response is a String; the shared reader converts it to
        // reference's type.
        val data = client.request("GET", url, params = params, useCache = useCache) as String
        collector.emit(RestClient.reader().convertValue(data, reference))
    }
}
