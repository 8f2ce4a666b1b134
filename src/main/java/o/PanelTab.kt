/*
 * Closed set of panel tabs, each pairing its state with a title string and a dot flag.
 */
package o

import com.prirero.android.models.navdoc.WebViewNavDoc

sealed class PanelTab(
    val title: String,
    val showDot: Boolean = false,
) {
    data class Viewers(
        val interactionUiState: InteractionUiState,
    ) : PanelTab("viewers.title")

    /**
     * The dot shows when qna.current is non-null.
     */
    data class QnA(
        val qna: VitalUpdate,
    ) : PanelTab("qna.title", qna.current != null)

    /**
     * The dot shows only when the subtitle is neither null nor empty.
     */
    data class Poll(
        val poll: PollUiState,
    ) : PanelTab("live-stream.polling.title", !poll.subtitle.isNullOrEmpty())

    data class Session(
        val navDoc: WebViewNavDoc,
    ) : PanelTab("session_detail.title")
}
