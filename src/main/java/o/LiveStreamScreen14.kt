package o

class LiveStreamScreen14(
    private val sent: OpenDocumentAction2,
) : (String) -> Unit {
    override fun invoke(s: String) {
        sent.takeIf {
            s.contains(" ") && !it.multipleWordTooltipShown
        }?.apply {
            sent.multipleWordTooltipShown = true
            val newToasts = toasts.read() + SubmitQuestionAction(translations.translate("live-stream.polling.alert.multiple_word_answer_tooltip"))
            toasts.write(newToasts)
        } ?: sent.takeIf {
            !s.contains(" ")
        }?.apply {
            sent.multipleWordTooltipShown = false
        }
    }
}
