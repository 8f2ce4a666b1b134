/*
 * Sends GET requests to caller-supplied URLs, discarding the body or reading it as a map.
 */
package o

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface UrlFetchApi {
    @GET
    suspend fun fetchUnit(
        @Url url: String,
    ): Response<Unit>

    @GET
    suspend fun fetchMap(
        @Url url: String,
    ): Response<Map<String, Any>>

    companion object
}
