/*
 * Derives a key from the phone number, user name and app instance ID through a reflected static
 * method. It then runs a RumContextWriteTask with that key, the map and the updateOnce flag inside
 * the logger's workContext, and suspends until the task finishes.
 */
package o

import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext
import kotlin.math.sign
import o.RumUpdateContext as RumContextUpdater

object RumContextThreeStringsMapWriter {
    suspend fun writeThreeStringsWithMap(phoneNumber: String, userName: String, appInstanceId: String, contextUpdater: RumContextUpdater, updateOnce: Boolean, map: Map<String, Any?>): Any? {
        // The key is built by a method of a class that is resolved at runtime
        val result = try {
            (ClassDecoder.decode((ImageFormat.getBitsPerPixel(0) + 50110).toChar(), ViewConfiguration.getZoomControlsTimeout().sign - 1, TextUtils.getTrimmedLength("") + 32) as Class<*>).getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java).invoke(null, phoneNumber, userName, appInstanceId) as String
        } catch (e: Throwable) {
            // Rethrowing the cause unwraps the reflective wrapper, so callers see the invoked
            // method's own exception.
            throw e.cause ?: e
        }
        val logger = contextUpdater.logger()
        // withContext runs the task in the logger's workContext and returns the task's result as
        // this function's value.
        return withContext(logger.workContext, RumContextWriteTask(null, logger, updateOnce, result, map))
    }
}
