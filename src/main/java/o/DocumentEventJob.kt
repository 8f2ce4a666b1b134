/*
 * Suspendable job that, when invoked, sends its document event to the view model through
 * PdfAnnotationsViewModel.sendEvent.
 */
package o

class DocumentEventJob(private val task: PdfAnnotationsViewModel,
                       private val event: DocumentEvent) {

    suspend operator fun invoke() {
        PdfAnnotationsViewModel.sendEvent(task, event)
    }
}
