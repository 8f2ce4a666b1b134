/*
 * Sends event posts through the API service, on the IO dispatcher unless another is given, and
 * wraps each response or thrown exception in a NetworkResult. The two calls that take a JSON
 * string first build a params map from it with buildParams, which adds fixed platform, env,
 * timezone, language and version entries.
 */
package o

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class EventSender private constructor(
	private val api: ApiService,
	private val dispatcher: CoroutineDispatcher
) {
	constructor(api: ApiService) : this(api, Dispatchers.IO)

	/**
	 * A successful response with a null body throws at the non-null assertion, and the caller's
	 * catch then returns it as an Error.
	 */
	private suspend fun toResult(response: Response<Any>) =
		if (response.isSuccessful) {
			NetworkResult.Success(response.body()!!)
		} else {
			// The error body text becomes the exception message, and the HTTP status code is kept
			// alongside it.
			NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
		}

	suspend fun sendEvent(
		endpoint: String,
		params: MutableMap<String, Any>
	) : NetworkResult<Any> = withContext(dispatcher) {
		try {
			toResult(api.postEvent(endpoint, params))
		} catch (e: Exception) {
			NetworkResult.Error(e)
		}
	}

	suspend fun sendEventWithExtras(
		endpoint: String,
		paramsJson: String?,
		extras: Map<String, Any>
	) = withContext(dispatcher) {
		try {
			// buildParams runs inside the try, so malformed JSON comes back as an Error rather
			// than escaping to the caller.
			toResult(api.postEventWithExtras(endpoint, buildParams(paramsJson), extras))
		} catch (e: Exception) {
			NetworkResult.Error(e)
		}
	}

	suspend fun sendEventWithHeaders(
		endpoint: String,
		paramsJson: String?,
		headers: Map<String, String>
	) = withContext(dispatcher) {
		try {
			toResult(api.postEventWithHeaders(endpoint, buildParams(paramsJson), headers))
		} catch (e: Exception) {
			NetworkResult.Error(e)
		}
	}

	companion object {
		@Throws(JsonProcessingException::class)
		fun buildParams(paramsJson: String?): MutableMap<String, Any> {
			// A null string gives an empty map, which still receives the fixed entries below.
			val params = paramsJson?.let {
				ObjectMapperFactory.create().readValue(paramsJson, object : TypeReference<MutableMap<String, Any>>() {})
			} ?: mutableMapOf()
			// These assignments overwrite any keys of the same name taken from the caller's JSON.
			params["platform"] = "android"
			params["env"] = "native"
			params["timezone"] = TimeZone.getDefault()
			params["lang"] = Locale.getDefault().toLanguageTag()
			params["version"] = "2.15.2"
			return params
		}
	}
}
