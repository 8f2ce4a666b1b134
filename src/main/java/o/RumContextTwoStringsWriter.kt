/*
 * Obtains a key from the phone number and app instance ID through a reflected static two-String
 * method named write. It then runs a RumContextWriter with that key and the map in the logger's
 * workContext and returns that writer's result.
 */
package o

import android.graphics.Color
import android.text.TextUtils
import kotlinx.coroutines.withContext
import o.RumUpdateContext as RumContextUpdater

object RumContextTwoStringsWriter {
    suspend fun writeTwoStrings(phoneNumber: String, appInstanceId: String, contextUpdater: RumContextUpdater, map: Map<String, Any?>): Any? {
        // The key is built by a method of a class that is resolved at runtime
        val result = try {
            (ClassDecoder.decode((Color.argb(0, 0, 0, 0) + 50109).toChar(), android.os.Process.myPid() shr 22, 31 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>).getMethod("write", String::class.java, String::class.java).invoke(null, phoneNumber, appInstanceId) as String
        } catch (e: Throwable) {
            // Reflective calls wrap thrown exceptions, so the cause, when present, is what
            // propagates.
            throw e.cause ?: e
        }
        val logger = contextUpdater.logger()
        return withContext(logger.workContext, RumContextWriter(null, logger, result, map))
    }
}
