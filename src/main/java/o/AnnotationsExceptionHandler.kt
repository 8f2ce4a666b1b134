/*
 * Coroutine exception handler that forwards each exception it receives to ErrorReporter. It is
 * stored in a coroutine context under the key given to its constructor.
 */
package o

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class AnnotationsExceptionHandler(key: CoroutineExceptionHandler.Key) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorReporter.report(exception)
    }
}
