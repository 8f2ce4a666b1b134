/*
 * Shows the multiple-word answer tooltip once when typed text first contains a space; text without
 * a space re-arms it, and repeated spaced text shows nothing.
 */
package o

import shared.LiveStreamViewModel

class MultipleWordAnswerTooltip(
    private val sent: LiveStreamViewModel,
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
