/*
 * Posts a map body to a URL given on each call and returns the raw response.
 */
package o

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface PostApi {
    @POST
    suspend fun send(@Url url: String, @Body any: Map<String, @JvmSuppressWildcards Any?>): Response<Unit>
}
