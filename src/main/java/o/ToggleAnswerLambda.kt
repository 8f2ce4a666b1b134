/*
 * Acts as a click handler that updates the shared selectedIds list for one poll answer:
 * single-choice polls replace the selection with it, and multiple-choice polls toggle it.
 */
package o

import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.jvm.internal.Lambda

class ToggleAnswerLambda(
    private val multipleChoice: Boolean,
    private val unlimitedAnswers: Boolean,
    private val selectedIds: MutableList<String>,
    private val state: PollUiState,
    private val answer: PollAnswer,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        if (this.multipleChoice) {
            // remove returns false when the ID was absent, and only then is the ID added, provided
            // answers are unlimited or fewer than answerLimit are chosen; with a limit of 2 and
            // two chosen, a third click is ignored.
            if (!this.selectedIds.remove(this.answer.id) && (this.unlimitedAnswers || this.selectedIds.size < this.state.answerLimit)) {
                this.selectedIds.add(this.answer.id)
            }
        } else {
            // Clearing first keeps at most one ID in single-choice mode, even when the same answer
            // is clicked again.
            this.selectedIds.clear()
            this.selectedIds.add(this.answer.id)
        }
        return Unit
    }
}
