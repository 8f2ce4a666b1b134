package app

import com.prirero.android.models.result.NetworkResult
import core.BrandingRequest

/** Fetches the branding named [branding] through BrandingRequest. */
class BrandingSource(private val branding: String) : BrandingFetcher {
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchBranding(): NetworkResult<Map<String, Any>> =
        BrandingRequest(branding).invoke() as NetworkResult<Map<String, Any>>
}
