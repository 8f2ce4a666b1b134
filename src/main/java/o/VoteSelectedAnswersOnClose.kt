package o

import shared.LiveStreamViewModel as OpenDocumentAction2

class VoteSelectedAnswersOnClose(
    private val cpu: ViewState,
    private val sent: OpenDocumentAction2,
) : () -> Unit {
    override fun invoke() {
        val learnMoreModel = cpu.selectedAnswers.takeIf { !cpu.showPoll.value && it.isNotEmpty() }
        learnMoreModel?.let { sent.vote(it.toList()) }
    }
}
