/*
 * Launches a coroutine in the scope obtained for sent that passes the text to handleText, without
 * waiting for it.
 */
package o

import kotlinx.coroutines.launch

class LiveStreamScreen7(
    private val sent: OpenDocumentAction2,
) : (String) -> Unit {
    override operator fun invoke(s: String) {
        LiveStreamSupport.scopeOf(sent).launch {
            sent.handleText(s)
        }
    }
}
