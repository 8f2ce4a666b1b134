package o

class LiveStreamScreen9(
    private val sent: OpenDocumentAction2,
) : (String) -> Unit {
    override operator fun invoke(s: String) {
        val viewCurrentState = sent.pollState.value

        val pollUiState: PollUiState? =
            when (viewCurrentState) {
                is PollState.Voting -> viewCurrentState.poll
                is PollState.Results -> viewCurrentState.poll
                PollState.None, is PollState.Closed -> null
            }

        pollUiState?.let {
            when {
                it.submittedAnswers.contains(s.trim()) ->
                    sent.toasts.write(
                        sent.toasts.read() + SubmitQuestionAction(sent.translations.translate("live-stream.polling.alert.already_submitted_answer"))
                    )

                else -> {
                    val currentCount = pollUiState.submittedAnswers.size + 1
                    val message = if (currentCount < pollUiState.maxAnswers)
                        sent.translations.translate("live-stream.polling.alert.you_can_submit_more")
                    else
                        sent.translations.translate("live-stream.polling.alert.thank_you_for_answer")

                    sent.submitAnswers(
                        listOf(s.trim()),
                        SubmitQuestionAction(message)
                    )
                }
            }
        }
    }
}
