/*
 * Suspendable job that, when invoked, sends its annotations event to the view model through
 * PdfAnnotationsViewModel.sendEvent.
 */
package o

class AnnotationsEventJob(private val task: PdfAnnotationsViewModel,
                          private val event: AnnotationsEvent
) {

    suspend operator fun invoke() {
        PdfAnnotationsViewModel.sendEvent(task, event)
    }

}
