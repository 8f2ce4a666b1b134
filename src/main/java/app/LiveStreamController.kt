/*
 * Contract for driving a live stream: reading its state and live flag, and pushing polls,
 * questions, answers, interactions, mute, timestamp and offset.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question

interface LiveStreamController {

  fun state(): LiveStream.State
  /**
   * Returns a nullable value, so callers must treat an unknown live status apart from false.
   */
  fun isLive(): Boolean?

  fun sendPoll(poll: PollExecution, isVisible: Boolean)
  fun updateQuestions(streamIsAnonymous: Boolean, sessionId: Long, questions: List<Question>, isVisible: Boolean)
  fun answerQuestion(question: Question, isVisible: Boolean)
  fun recordInteraction(isVisible: Boolean, time: Long, interactionType: Interaction)
  fun setMuted(isMuted: Boolean)
  fun setTimestamp(timestamp: Long)
  fun setOffset(offset: Long)
}
