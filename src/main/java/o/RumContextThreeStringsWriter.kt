/*
 * Turns the phone number, user name and app instance ID into a key by calling a static
 * three-String method through reflection. It then writes that key and the map with a
 * RumContextWriteTask, carrying updateOnce, and suspends inside the logger's workContext until the
 * write returns.
 */
package o

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext
import o.RumUpdateContext as RumContextUpdater

object RumContextThreeStringsWriter {
    suspend fun writeThreeStrings(phoneNumber: String, userName: String, appInstanceId: String, contextUpdater: RumContextUpdater, updateOnce: Boolean, map: Map<String, Any?>): Any? {
        // The key is built by a method of a class that is resolved at runtime
        val result = try {
            (ClassDecoder.decode((50109 - TextUtils.indexOf("", "", 0)).toChar(), KeyEvent.keyCodeFromString(""), 32 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>).getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java).invoke(null, phoneNumber, userName, appInstanceId) as String
        } catch (e: Throwable) {
            // If the invoked method throws, its exception is unwrapped from the reflection wrapper
            // before it propagates.
            throw e.cause ?: e
        }
        val logger = contextUpdater.logger()
        // The task's outcome becomes the return value, and the caller stays suspended until it
        // completes.
        return withContext(logger.workContext, RumContextWriteTask(null, logger, updateOnce, result, map))
    }
}
