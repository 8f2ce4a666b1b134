/*
 * Launches a coroutine in the scope obtained for sent that forwards the string and flag to
 * handleToggle. invoke returns without waiting for it.
 */
package o

import kotlinx.coroutines.launch

class LiveStreamScreen8(
    private val sent: OpenDocumentAction2,
) : (String, Boolean) -> Unit {
    override operator fun invoke(s: String, booleanValue: Boolean) {
        LiveStreamSupport.scopeOf(sent).launch {
            sent.handleToggle(s, booleanValue)
        }
    }
}
