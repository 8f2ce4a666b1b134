/*
 * Shows a short snackbar with the item's resolved message, then dismisses the item by its id.
 */
package o

import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope

class LiveStreamScreen3(
    private val who: ReflectionLoader,
    private val proxy: AnnotationProvider,
    private val item: SubmitQuestionAction,
    private val sent: OpenDocumentAction2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = proxy.resolve(item.message)

        who.snackbarHost
            .show(
                message,
                null,
                SnackbarDuration.Short
            )

        // This runs only after show returns, so an exception from show leaves the item
        // undismissed.
        sent.dismissToast(item.id)
    }
}
