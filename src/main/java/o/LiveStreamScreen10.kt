package o

class LiveStreamScreen10(
    private val cpu: ViewState,
    private val sent: OpenDocumentAction2,
) : () -> Unit {
    override fun invoke() {
        val learnMoreModel = cpu.pendingAnswers.takeIf { !cpu.isPollOpen.read() && it.isNotEmpty() }
        learnMoreModel?.let { OpenDocumentAction2.sendAnswers(sent, it.toList()) }
    }
}
