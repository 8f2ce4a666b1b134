/*
 * Retrofit call that POSTs with no body to a caller-given URL and headers.
 */
package app

import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface TraceApi {
  @POST
  fun postUrl(@Url url: String, @HeaderMap headers: Map<String, String>): Call<Unit>
}
