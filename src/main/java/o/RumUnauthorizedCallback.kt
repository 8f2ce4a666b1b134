/*
 * A no-argument function that reports an unauthorized failure to the callback with status 401,
 * then clears the loading flag.
 */
package o

import java.io.IOException
import kotlin.jvm.internal.Ref

class RumUnauthorizedCallback(
    private val callback: (IOException, Int) -> Unit,
    private val isLoading: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        callback(IOException("{}"), 401)
        // Cleared only after the callback, so the callback still sees loading as true.
        isLoading.element = false
    }
}
