/*
 * Gets a snapshot string by calling a static write(String, String) method on a class that
 * ClassResolver finds at runtime. It then runs RumContextWriter with that string and the preloaded
 * section on the RUM state's coroutine context, and returns the map that the writer yields.
 */
package o

import android.graphics.drawable.Drawable
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext

internal suspend fun RumContextUpdater.step4(
    eventId: String,
    profileId: String,
    preLoadedSection: Map<String, Any?>
): HashMap<String, Any?> {
    // The target class is resolved at runtime and its static method is invoked reflectively.
    val snapshotJson = try {
        val key = (Drawable.resolveOpacity(0, 0) + 50109).toChar()
        val offset = ViewConfiguration.getLongPressTimeout() shr 16
        @Suppress("DEPRECATION")
        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val resolved = ClassResolver.resolve(key, offset, java.lang.Long.signum(keyTimeout) + 31) as Class<*>
        resolved
            .getMethod("write", String::class.java, String::class.java)
            .invoke(null, eventId, profileId) as String
    } catch (e: Throwable) {
        // Reflection wraps the callee's exception in InvocationTargetException, so rethrowing the
        // cause raises the callee's own error, and the throwable itself is rethrown when it has no
        // cause.
        throw e.cause ?: e
    }

    val state = rumState()
    return withContext(state.context, RumContextWriter(state, snapshotJson, preLoadedSection))
}
