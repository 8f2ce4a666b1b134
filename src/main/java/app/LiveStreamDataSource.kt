package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question

interface LiveStreamDataSource {
    suspend fun fetchLiveStream(prireRoEvent: PrireRoEvent, streamId: String): NetworkResult<LiveStream>
    suspend fun fetchInteraction(prireRoEvent: PrireRoEvent, interactionId: String): NetworkResult<Interaction>
    suspend fun submit(prireRoEvent: PrireRoEvent, id: String, pollId: String, triggeredSocket: Boolean): NetworkResult<*>
    suspend fun executePoll(prireRoEvent: PrireRoEvent, pollId: String, id: String, triggeredSocket: List<String>): NetworkResult<PollExecution>

    suspend fun fetchQuestions(prireRoEvent: PrireRoEvent, interactionId: String): NetworkResult<List<Question>>
    suspend fun fetchInitialState(prireRoEvent: PrireRoEvent, interactionId: String): NetworkResult<InitialState>
    fun process(prireRoEvent: PrireRoEvent, id: String)
}
