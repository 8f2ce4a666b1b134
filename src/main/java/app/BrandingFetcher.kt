package app

import com.prirero.android.models.result.NetworkResult

/** Fetches the branding from the server. */
fun interface BrandingFetcher {
    suspend fun fetchBranding(): NetworkResult<Map<String, Any>>
}
