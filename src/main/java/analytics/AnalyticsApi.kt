/*
 * Retrofit endpoint that posts any body to a URL given on each call.
 */
package analytics

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The event node's analytics endpoint. */
interface AnalyticsApi {
    @POST
    suspend fun post(@Url url: String, @Body body: Any): Response<Unit>
}
