/*
 * Fetches branding data for one branding name and turns the JSON body into a map of untyped
 * values. invoke builds the resource from the name, calls get on it and hands the body to
 * parseTrTreeBrandingResponse. It wraps either the map or any thrown error in a NetworkResult.
 */
package core

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import o.NetworkInfo
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * [BrandingRequest] fetches the branding info for the given branding.
 */
class BrandingRequest(
    private val branding: String
) : NetworkTask() {

    override suspend fun invoke(): NetworkResult<Map<String, Any?>> {
        // Kept outside the try so the catch can attach the status code when a response arrived
        // before the failure; if the request itself throws, the code stays null.
        var response: Response? = null
        return try {
            val resource = RequestUrls.build(branding)
            response = NetworkInfo(resource).get()
            NetworkResult.Success(response.handleResponse { parseTrTreeBrandingResponse(it) })
        } catch (e: Throwable) {
            NetworkResult.Error(e, response?.code)
        }
    }

    companion object {
        fun parseTrTreeBrandingResponse(body: ResponseBody): Map<String, Any?> {
            val objectMapper = ObjectMapperFactory.create()
            return objectMapper.readValue(body.byteStream(), BrandingTypeRef())
        }
    }

    class BrandingTypeRef : TypeReference<Map<String, Any?>>()
}
