/*
 * Holds an immutable snapshot of one poll: the question, answer options, the user's chosen
 * answers, optional results and word-cloud state.
 */
package o

import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type

data class PollUiState(
    val id: String?,
    val userAnswers: List<String>,
    val results: Map<String, Float>?,
    val question: String?,
    val answers: List<PollAnswer>,
    val resultsReleased: Boolean,
    val answerLimit: Int,
    val type: Type?,
    val wordCloudState: WordCloudState?
)
