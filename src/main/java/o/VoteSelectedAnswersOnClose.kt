/*
 * When invoked, votes the selected answers as a list, but only if the poll is hidden and answers
 * are selected.
 */
package o

import shared.LiveStreamViewModel

class VoteSelectedAnswersOnClose(
    private val cpu: ViewState,
    private val sent: LiveStreamViewModel,
) : () -> Unit {
    override fun invoke() {
        val learnMoreModel = cpu.selectedAnswers.takeIf { !cpu.showPoll.value && it.isNotEmpty() }
        learnMoreModel?.let { sent.vote(it.toList()) }
    }
}
