package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.InitialState.OpenPoll
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Question

/** What shows a live stream and takes its realtime updates (LiveStreamEventHandler's view). */
interface LiveStreamView {
    /** The stream channel delivered data (0) or came back after a loss (a delay, ms, before reloading). */
    fun setReconnectDelay(delayMillis: Int)

    fun showQuestionboard(questions: List<Question>, waiting: Boolean)

    /** The questions channel came back after a loss: reload the questions after [delayMillis]. */
    fun showQuestionboard(reload: Boolean, delayMillis: Int)

    fun showInteraction(interaction: Interaction)

    /** The interactions channel came back after a loss: reload the viewers after [delayMillis]. */
    fun showInteraction(reload: Boolean, delayMillis: Int)

    /** The open poll (null: none), with or without a transition. */
    fun showPoll(poll: OpenPoll?, transition: Boolean)

    /** The poll channel came back after a loss: reload the poll after [delayMillis]. */
    fun setPollReconnectDelay(delayMillis: Int)

    fun isVisible(): Boolean

    fun setLive(isLive: Boolean)

    fun state(): LiveStream.State?

    /** The question being answered now (null: none); [transition] when it is a new one. */
    fun showQuestion(question: Question?, transition: Boolean)
}
