/*
 * Holds one process-wide boolean that starts false and is read and written atomically through two
 * static accessors.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean

object EnabledFlag {
    private val flag: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    fun isEnabled(): Boolean {
        return flag.get()
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        flag.set(enabled)
    }
}
