package core

import o.ApiConfig

/** URLs of the base server's requests. */
object RequestUrls {
    fun build(branding: String): String = "${ApiConfig.getBaseUrl()}/branding/$branding"
}
