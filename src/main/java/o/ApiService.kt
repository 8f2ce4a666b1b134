/*
 * Declares the app's HTTP calls as Retrofit suspend functions. Each takes its target through @Url:
 * an absolute address replaces the client's base URL and a relative one is resolved against it, so
 * callers build every path themselves. Most calls also take a header map, a query map or a map
 * body that the configured converter serializes. All but postUnit return a retrofit2 Response, so
 * a non-2xx status arrives as a value to check with isSuccessful rather than as an exception. The
 * declared type decides whether the body is read as a model, a generic map or list, a string or
 * raw bytes.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.ui.livestream.model.Reactions
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Stops Kotlin from writing wildcard generics such as Map<String, ? extends Object> into the Java
 * signatures; Retrofit refuses parameter types with wildcards, so every Map parameter below relies
 * on this.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * Same reply type as getWithHeaders below; this call sends the values as a serialized request
     * body, while that one puts them into the query string.
     */
    @POST
    suspend fun postPublicAppCode(
        @Url publicAppCodeUrl: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any?>
    ): Response<PublicAppCodeResponse>

    /** The public app's activation code (HeaderRequestCall: the brand goes as the "scheme" header). */
    @GET
    suspend fun getWithHeaders(
        @Url publicAppCodeUrl: String,
        @QueryMap query: Map<String, Any>,
        @HeaderMap headers: Map<String, Any?>
    ): Response<PublicAppCodeResponse>

    /**
     * The reply's JSON object comes back as a Map whose nested values keep whatever types the
     * converter produced.
     */
    @DELETE
    suspend fun deleteResource(
        @Url deleteUrl: String,
        @HeaderMap headers: Map<String, Any?>
    ): Response<Map<String, Any>>

    /**
     * The reply is left unconverted: the caller owns the ResponseBody and must read or close it to
     * release the connection, as with fetchResource, postResource and prefetch.
     */
    @PUT
    suspend fun updateResource(
        @Url updateUrl: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>
    ): Response<ResponseBody>

    @GET
    suspend fun fetchResource(
        @Url fetchUrl: String,
        @HeaderMap headers: Map<String, Any?>
    ): Response<ResponseBody>

    @POST
    suspend fun postResource(
        @Url postUrl: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>
    ): Response<ResponseBody>

    /**
     * Sends no per-call headers, unlike most calls here; fetchReactions and
     * fetchAnnotationDocument are likewise header-free.
     */
    @POST
    suspend fun postInvitation(
        @Url invitationUrl: String,
        @Body body: Map<String, Any>
    ): Response<InvitationResponse>

    @POST
    suspend fun registerPushToken(
        @Url registerPushUrl: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any>
    ): Response<PushToken>


    //Flexible REST methods
    @GET
    suspend fun fetchMap(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>
    ): Response<Map<String, Any>>

    /**
     * metaData goes out as the first part and each element of files follows in list order, so an
     * empty list sends only metaData. The parts are unnamed at this level, so each
     * MultipartBody.Part must carry its own name in its headers.
     */
    @Multipart
    @POST
    suspend fun uploadParts(
        @Url url: String,
        @Part metaData: MultipartBody.Part,
        @Part files: List<MultipartBody.Part>
    ): Response<Map<String, Any>>

    @POST
    suspend fun submitAnnotationAnswer(
        @Url url: String,
        @Body body: Map<String, Any>
    ): Response<PdfAnnotationAnswer>

    @GET
    suspend fun fetchItem(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>
    ): Response<Map<String, Any>>

    @POST
    suspend fun postTplInvitation(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any?>
    ): Response<TplInvitationResponse>

    @GET
    suspend fun fetchSession(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>
    ): Response<Session>

    @GET
    suspend fun fetchReactions(
        @Url url: String
    ): Response<Reactions>

    /**
     * Decodes the reply into PrireRoEvent; the two-argument overload below returns Response<Any>,
     * and Kotlin picks between them by argument count.
     */
    @POST
    suspend fun postEvent(
        @Url url: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>
    ): Response<PrireRoEvent>

    /** Posts an event's params (EventSender): the plain post, one with extra query values, one with headers. */
    @POST
    suspend fun postEvent(@Url url: String, @Body body: Map<String, Any>): Response<Any>

    /**
     * extras is encoded into the query string, after any query already in url, while body is
     * serialized as the request body.
     */
    @POST
    suspend fun postEventWithExtras(@Url url: String, @Body body: Map<String, Any>, @QueryMap extras: Map<String, Any>): Response<Any>

    @POST
    suspend fun postEventWithHeaders(@Url url: String, @Body body: Map<String, Any>, @HeaderMap headers: Map<String, String>): Response<Any>

    @GET
    suspend fun fetchNodeInfo(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>
    ): Response<NodeInfo>

    @GET
    suspend fun fetchAnnotationDocument(
        @Url url: String
    ): Response<PdfAnnotationDocument>

    @POST
    suspend fun postData(
        @Url url: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any>
    ): Response<Map<String, Any?>>

    @GET
    suspend fun fetchDataList(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>
    ): Response<List<Map<String, Any?>>>

    /**
     * With no Body parameter Retrofit sends an empty POST body. With no Response wrapper, a
     * non-2xx status makes the call throw HttpException instead of returning; send below hands the
     * status to the caller instead.
     */
    @POST
    suspend fun postUnit(
        @Url url: String
    )

    // The members the node client (EventRepository) and its request pieces call.
    @GET
    suspend fun fetchList(@Url url: String, @HeaderMap headers: Map<String, String>): Response<List<Map<String, Any?>>>

    @POST
    suspend fun post(@Url url: String, @Body body: Any?, @HeaderMap headers: Map<String, String>): Response<Map<String, Any?>>

    @GET
    suspend fun get(@Url url: String, @HeaderMap headers: Map<String, String>): Response<Map<String, Any?>>

    @GET
    suspend fun getWithParams(
        @Url url: String,
        @QueryMap params: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>?
    ): Response<Map<String, Any?>>

    @PUT
    suspend fun put(@Url url: String, @Body body: Map<String, Any>, @HeaderMap headers: Map<String, String>): Response<Map<String, Any?>>

    @DELETE
    suspend fun delete(@Url url: String, @HeaderMap headers: Map<String, String>): Response<Map<String, Any?>>

    @GET
    suspend fun prefetch(@Url url: String): Response<ResponseBody>

    @GET
    suspend fun getByKey(@Url url: String, @QueryMap params: Map<String, Any>): Response<Map<String, Any?>>

    @GET
    suspend fun query(
        @Url url: String,
        @QueryMap params: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>?
    ): Response<Map<String, Any?>>

    @PUT
    suspend fun putWithHeaders(
        @Url url: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>
    ): Response<String>

    @GET
    suspend fun fetchByName(@Url url: String, @QueryMap params: Map<String, Any?>): Response<String>

    @POST
    suspend fun postWithHeaders(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
        @Body body: Map<String, Any?>
    ): Response<String>

    @GET
    suspend fun getWithQuery(@Url url: String, @QueryMap params: Map<String, Any?>): Response<String>

    @POST
    suspend fun postWithParams(
        @Url url: String,
        @HeaderMap headers: Map<String, Any>,
        @Body params: Map<String, Any?>
    ): Response<Map<String, Any?>>

    @GET
    suspend fun fetchWithParams(@Url url: String, @QueryMap params: Map<String, Any?>): Response<Map<String, Any?>>

    @GET
    suspend fun fetchWithHeaders(@Url url: String, @HeaderMap headers: Map<String, Any?>): Response<Map<String, Any?>>

    /**
     * params go into the query string and body into the request body of the same POST.
     */
    @POST
    suspend fun postWithParamsAndBody(
        @Url url: String,
        @QueryMap params: Map<String, Any?>,
        @Body body: Map<String, Any?>?
    ): Response<Map<String, Any?>>

    /**
     * Response<Unit> discards the reply body while keeping status and headers; the POST body is
     * empty.
     */
    @POST
    suspend fun send(@Url url: String): Response<Unit>

    // The REST wrappers' calls (app/getResult.kt ...): JSON in, JSON out.
    @GET
    suspend fun getResult(@Url url: String): Response<Any>

    /**
     * params become query parameters; the reply is typed Any, so the decoded value carries no
     * static type.
     */
    @GET
    suspend fun getMapResult(@Url url: String, @QueryMap params: Map<String, Any?>): Response<Any>

    @POST
    suspend fun postMapResult(@Url url: String, @Body body: Map<String, Any?>): Response<Any>

    @PUT
    suspend fun putMapResult(@Url url: String, @Body body: Map<String, Any?>): Response<Any>

    /**
     * Sends an empty POST body; the reply's JSON object is read as a Map.
     */
    @POST
    suspend fun postLiveStreamReaction(@Url url: String): Response<Map<String, Any?>>

    @POST
    suspend fun lookupAccount(@Url url: String, @Body body: Map<String, Any>): Response<String>

}
