/*
 * Acts as a restart callback: it calls PollingKt.PollAnswerList again with the captured poll
 * state, localizer, style and selected IDs on the supplied ComposeHost, passing the captured
 * changed flags with their lowest bit set.
 */
package o

import kotlin.jvm.internal.Lambda

class PollAnswerListRestartLambda(
    private val state: PollUiState,
    private val localizer: Localizer,
    private val style: PollStyle,
    private val selectedIds: MutableList<String>,
    private val changed: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(o: Any?, o2: Any?): Any {
        val composer = o as ComposeHost
        PollingKt.PollAnswerList(
            this.state,
            this.localizer,
            this.style,
            this.selectedIds,
            composer,
            this.changed or 1,
        )
        return Unit
    }
}
