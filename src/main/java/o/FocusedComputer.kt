/*
 * Wraps one value for SpecificationComputer chains. Each require call returns this computer while
 * its predicate passes. On the first failing predicate it hands the value, tag, description,
 * animation and verification mode to RejectedSpecificationComputer. Compute returns the value.
 */
package o

import androidx.window.core.SpecificationComputer

class FocusedComputer<T : Any>(
    private val value: T,
    private val tag: String,
    private val verificationMode: SpecificationComputer.VerificationMode,
    private val animation: FocusAnimation
) : SpecificationComputer<T>() {
    override fun require(description: String, callback: (T) -> Boolean): SpecificationComputer<T> {
        return if (callback(value)) {
            this
        } else {
            RejectedSpecificationComputer(value, tag, description, animation, verificationMode)
        }
    }

    override fun compute() = value
}
