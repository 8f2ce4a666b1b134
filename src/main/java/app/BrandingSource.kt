/*
 * Runs the branding request for one branding name on the IO dispatcher and returns its network
 * result as a string-keyed map.
 */
package app

import com.prirero.android.models.result.NetworkResult
import core.BrandingRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the branding named [branding] through BrandingRequest. */
class BrandingSource(private val branding: String) : BrandingFetcher {
    /**
     * The cast is unchecked, so the payload type is not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchBranding(): NetworkResult<Map<String, Any>> =
        withContext(Dispatchers.IO) { BrandingRequest(branding).invoke() } as NetworkResult<Map<String, Any>>
}
