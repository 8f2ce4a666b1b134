/*
 * Submits a typed poll answer, trimmed, through the view model; nothing happens while no poll is
 * shown.
 */
package o

import shared.LiveStreamViewModel

class PollWordAnswerSubmitter(
    private val sent: LiveStreamViewModel,
) : (String) -> Unit {
    override operator fun invoke(s: String) {
        val viewCurrentState = sent.uiState.value

        val pollUiState = viewCurrentState.poll

        pollUiState?.let {
            when {
                // A trimmed duplicate of an earlier answer only shows the already-submitted toast.
                viewCurrentState.submittedAnswers.contains(s.trim()) ->
                    sent.showToast(sent.translations.translate("live-stream.polling.alert.already_submitted_answer"))

                else -> {
                    // Counts this answer: with limit 3 and two sent, 3 is not below 3, so the
                    // thank-you message goes with the vote.
                    val currentCount = viewCurrentState.submittedAnswers.size + 1
                    val message = if (currentCount < pollUiState.answerLimit)
                        sent.translations.translate("live-stream.polling.alert.you_can_submit_more")
                    else
                        sent.translations.translate("live-stream.polling.alert.thank_you_for_answer")

                    sent.vote(
                        listOf(s.trim()),
                        message
                    )
                }
            }
        }
    }
}
