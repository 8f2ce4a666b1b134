/*
 * Reads and posts live-stream data for an event over HTTP and turns every outcome into a
 * NetworkResult rather than a thrown exception. Each suspending call builds an absolute URL from
 * the event's nodeUrl, its eid and the stream id, and runs on the injected dispatcher. It then
 * calls the matching api method and maps the reply: a successful status becomes Success with the
 * body, and any other status becomes Error with the error-body text and HTTP code. stopWatching
 * alone does not suspend; it launches its request in the shared scope and returns at once.
 */
package o

import android.content.res.AssetManager
import android.os.Build
import app.LiveStreamDataSource
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Its dependencies are fixed at construction and held for the repository's lifetime; the
 * constructor is private, so the only public way to create one is the no-argument constructor
 * below.
 */
class LiveStreamRepository private constructor(
    private val api: LiveStreamApi,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) : LiveStreamDataSource {

    /**
     * Takes api and scope from ServiceLocator and runs all requests on Dispatchers.IO.
     */
    constructor() : this(ServiceLocator.liveStreamApi, ServiceLocator.applicationScope, Dispatchers.IO)

    override suspend fun getLiveStream(event: PrireRoEvent, liveStreamId: String): NetworkResult<LiveStream> =
        withContext(dispatcher) {
            try {
                // For example, nodeUrl "N", eid 7 and id "s1" give
                // "N/api/v1/eid/7/live-stream/s1"; the parts are joined as given, without
                // encoding.
                val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId"
                val response = api.getLiveStream(url)
                if (response.isSuccessful) {
                    // If a successful response has no body, the non-null assertion throws, and the
                    // catch below returns that as an Error without an httpCode.
                    return@withContext NetworkResult.Success(response.body()!!)
                }

                // When the error body is null, the IOException has a null message; the status code
                // still comes from the raw response.
                NetworkResult.Error(
                    exception = IOException(response.errorBody()?.string()),
                    httpCode = response.raw().code
                )
            } catch (e: Exception) {
                // Covers transport failures and failures in building or reading the response;
                // these results carry no HTTP code.
                return@withContext NetworkResult.Error(e)
            }
        }

    override suspend fun getQuestions(event: PrireRoEvent, liveStreamId: String): NetworkResult<List<Question>> =
        withContext(dispatcher) {
            try {
                val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId/questions"
                val response = api.getQuestions(url)
                if (response.isSuccessful) {
                    return@withContext NetworkResult.Success(response.body()!!)
                }

                NetworkResult.Error(
                    exception = IOException(response.errorBody()?.string()),
                    httpCode = response.raw().code
                )
            } catch (e: Exception) {
                return@withContext NetworkResult.Error(e)
            }
        }

    override suspend fun getInitialState(
        event: PrireRoEvent,
        liveStreamId: String
    ): NetworkResult<InitialState> = withContext(dispatcher) {
        try {
            val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId/initial-state"
            val response = api.getInitialState(url)
            if (response.isSuccessful) {
                return@withContext NetworkResult.Success(response.body()!!)
            }

            NetworkResult.Error(
                exception = IOException(response.errorBody()?.string()),
                httpCode = response.raw().code
            )
        } catch (e: Exception) {
            return@withContext NetworkResult.Error(e)
        }
    }

    override suspend fun postQuestion(
        event: PrireRoEvent,
        liveStreamId: String,
        question: String,
        anonymous: Boolean
    ): NetworkResult<Any> = withContext(dispatcher) {
        try {
            val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId/questions"
            // The question text and the anonymous flag are sent together as the request body.
            val payload = mutableMapOf<String, Any>(
                "question" to question,
                "anonymous" to anonymous
            )
            val response = api.postQuestion(url, payload)
            if (response.isSuccessful) {
                return@withContext NetworkResult.Success(response.body()!!)
            }

            NetworkResult.Error(
                exception = IOException(response.errorBody()?.string()),
                httpCode = response.raw().code
            )
        } catch (e: Exception) {
            return@withContext NetworkResult.Error(e)
        }
    }

    override suspend fun submitPoll(
        event: PrireRoEvent,
        liveStreamId: String,
        pollId: String,
        answers: List<String>
    ): NetworkResult<PollExecution> = withContext(dispatcher) {
        try {
            // The pollId becomes its own path segment. The answers list is sent exactly as given,
            // so an empty list is still posted.
            val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId/poll/$pollId"
            val payload = mutableMapOf<String, Any>(
                "answers" to answers
            )
            val response = api.submitPoll(url, payload)
            if (response.isSuccessful) {
                return@withContext NetworkResult.Success(response.body()!!)
            }

            NetworkResult.Error(
                exception = IOException(response.errorBody()?.string()),
                httpCode = response.raw().code
            )
        } catch (e: Exception) {
            return@withContext NetworkResult.Error(e)
        }
    }

    override suspend fun startWatching(
        event: PrireRoEvent,
        liveStreamId: String
    ): NetworkResult<Interaction> = withContext(dispatcher) {
        try {
            // This is the only call here that yields an Interaction. Its counterpart is
            // stopWatching, which reports no result.
            val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId/start-watching"
            val response = api.startWatching(url)
            if (response.isSuccessful) {
                return@withContext NetworkResult.Success(response.body()!!)
            }

            NetworkResult.Error(
                exception = IOException(response.errorBody()?.string()),
                httpCode = response.raw().code
            )
        } catch (e: Exception) {
            return@withContext NetworkResult.Error(e)
        }
    }

    override fun stopWatching(event: PrireRoEvent, liveStreamId: String) {
        // The request runs in the shared scope rather than the caller's, so it can continue after
        // the caller goes away. Its response is discarded, and the caller gets no success or
        // failure signal.
        scope.launch(dispatcher) {
            val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId/stop-watching"
            api.stopWatching(url)
        }
    }
}
