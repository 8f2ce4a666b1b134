/*
 * Acts as a restart callback: it calls PollingKt.PollSummary again with the captured state and
 * style on the supplied ComposeHost, with the lowest bit of the captured changed flags set.
 */
package o

import kotlin.jvm.internal.Lambda

class PollSummaryRestartLambda(
    private val state: PollUiState,
    private val style: PollStyle,
    private val changed: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(o: Any?, o2: Any?): Any {
        val composer = o as ComposeHost
        PollingKt.PollSummary(
            this.state,
            this.style,
            composer,
            this.changed or 1,
        )
        return Unit
    }
}
