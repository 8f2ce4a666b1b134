/*
 * A SpecificationComputer for a value that has already failed its check, so the result depends
 * only on the verification mode. STRICT throws the exception prepared at construction, LOG sends
 * the message to the logger and returns null, and QUIET returns null silently.
 */
package o

import androidx.window.core.SpecificationComputer
import androidx.window.core.WindowStrictModeException

internal class FailingSpecification<T : Any>(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: MessageLogger,
    private val verificationMode: SpecificationComputer.VerificationMode,
) : SpecificationComputer<T>() {

    /**
     * The exception is built eagerly and loses its top two stack frames, so STRICT throws it as it
     * stands.
     */
    private val exception = WindowStrictModeException(createMessage(value, message)).apply {
        stackTrace = stackTrace.drop(2).toTypedArray()
    }

    /**
     * Already failed, so further conditions are ignored and chaining keeps this instance.
     */
    override fun require(message: String, condition: T.() -> Boolean): SpecificationComputer<T> {
        return this
    }

    override fun compute(): T? {
        return when (verificationMode) {
            SpecificationComputer.VerificationMode.STRICT -> throw exception
            SpecificationComputer.VerificationMode.LOG -> {
                logger.log(tag, createMessage(value, message))
                null
            }
            SpecificationComputer.VerificationMode.QUIET -> null
        }
    }
}
