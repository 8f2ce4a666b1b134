/*
 * Builds a key string by calling a static method, found by reflection, that takes three Strings,
 * passing the app instance ID as both the second and third argument. It then hands that key and
 * the map to the updater's logger and returns whatever writeContext yields, without switching
 * context.
 */
package o

import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.RumUpdateContext as RumContextUpdater

object RumContextMapWriter {
    suspend fun writeMap(userName: String, appInstanceId: String, contextUpdater: RumContextUpdater, map: Map<String, Any?>): Any? {
        // The key is built by a method of a class that is resolved at runtime
        val result = try {
            (ClassDecoder.decode((ExpandableListView.getPackedPositionChild(0L) + 50110).toChar(), ViewConfiguration.getEdgeSlop() shr 16, View.MeasureSpec.getSize(0) + 32) as Class<*>).getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java).invoke(null, userName, appInstanceId, appInstanceId) as String
        } catch (e: Throwable) {
            // An exception thrown inside the invoked method arrives wrapped, so its cause is
            // rethrown to give the caller the original error; failures without a cause propagate
            // unchanged.
            throw e.cause ?: e
        }
        val logger = contextUpdater.logger()
        return logger.writeContext(result, map)
    }
}
