/*
 * Forwards the captured state and callbacks to LiveStreamScreen.PlayerOverlay, together with the
 * composer it is called with.
 */
package o

import android.net.Uri

class LiveStreamScreen4(
    private val sent: OpenDocumentAction2,
    private val cpu: ViewState,
    private val onStarted: () -> Unit,
    private val onFinished: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onUriClick: (Uri) -> Unit,
    private val onTextClick: (String) -> Unit,
    private val flags: Int,
) : (Any?, Any?) -> Unit {
    /**
     * The composer is cast to ComposerHandle, so any other type throws ClassCastException. The
     * changed argument is ignored, and the passed flags always have bit 0 set.
     */
    override operator fun invoke(composer: Any?, changed: Any?) {
        LiveStreamScreen.PlayerOverlay(
            sent, cpu,
            onStarted, onFinished, onDismiss, onUriClick, onTextClick, composer as ComposerHandle,
            flags or 1
        )
    }
}
