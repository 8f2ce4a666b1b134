package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question

/**
 * Declares the remote operations for one live stream inside an event: loading the stream and its
 * initial state, starting and stopping a viewing session, and posting questions and poll answers.
 * Every call except stopWatching suspends and reports success or failure through NetworkResult
 * rather than returning plain data.
 */
interface LiveStreamDataSource {
    suspend fun getLiveStream(event: PrireRoEvent, liveStreamId: String): NetworkResult<LiveStream>
    suspend fun startWatching(event: PrireRoEvent, liveStreamId: String): NetworkResult<Interaction>
    suspend fun postQuestion(event: PrireRoEvent, liveStreamId: String, question: String, anonymous: Boolean): NetworkResult<*>
    suspend fun submitPoll(event: PrireRoEvent, liveStreamId: String, pollId: String, answers: List<String>): NetworkResult<PollExecution>

    suspend fun getQuestions(event: PrireRoEvent, liveStreamId: String): NetworkResult<List<Question>>
    suspend fun getInitialState(event: PrireRoEvent, liveStreamId: String): NetworkResult<InitialState>
    /**
     * stopWatching does not suspend and returns nothing, so callers get no result to check.
     */
    fun stopWatching(event: PrireRoEvent, liveStreamId: String)
}
