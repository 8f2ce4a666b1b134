/*
 * Declares the Retrofit calls for a live stream: loading the stream, its initial state and
 * questions, posting questions and poll answers, and starting or stopping watching. Each call
 * takes its full path through @Url, so callers build every URL themselves.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

@JvmSuppressWildcards
interface LiveStreamApi {

    @GET
    suspend fun getLiveStream(@Url path : String) : Response<LiveStream>

    @GET
    suspend fun getInitialState(@Url path : String) : Response<InitialState>

    @GET
    suspend fun getQuestions(@Url path : String) : Response<List<Question>>

    @POST
    suspend fun postQuestion(@Url path : String, @Body body : Map<String, Any>) : Response<Any>

    /**
     * With no Response return type, a non-2xx reply is thrown as an exception instead of being
     * handed back for the caller to check.
     */
    @POST
    suspend fun stopWatching(@Url path : String)

    @POST
    suspend fun startWatching(@Url path : String) : Response<Interaction>

    @POST
    suspend fun submitPoll(@Url path : String,@Body body : Map<String, Any>) : Response<PollExecution>
}
