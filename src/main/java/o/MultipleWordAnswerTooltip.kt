package o

import shared.LiveStreamViewModel as OpenDocumentAction2

class MultipleWordAnswerTooltip(
    private val sent: OpenDocumentAction2,
) : (String) -> Unit {
    override fun invoke(s: String) {
        sent.takeIf {
            s.contains(" ") && !it.multipleWordTooltipShown
        }?.apply {
            sent.multipleWordTooltipShown = true
            showToast(translations.translate("live-stream.polling.alert.multiple_word_answer_tooltip"))
        } ?: sent.takeIf {
            !s.contains(" ")
        }?.apply {
            sent.multipleWordTooltipShown = false
        }
    }
}
