/*
 * Sets only the primary flag of the shared FlagHolder to false and leaves the secondary flag
 * untouched.
 */
package o

import kotlin.jvm.internal.Lambda

internal class ResetFlagLambda internal constructor(
    private val read: FlagHolder,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        this.read.primaryFlag.update(false)
        return Unit
    }
}
