/*
 * Prepares a video call. When no session ID is supplied, it requests a new session from a path
 * produced reflectively from the event's node URL and eid, then passes the new ID to an app
 * script. With a session ID, it requests the call config. It stores the embedded-URL settings,
 * conversation ID and session ID on the manager, and hands fragment arguments to onCallReady.
 */
package o

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ExpandableListView

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.videocall.VideoCallFragment

class StartCallLambda(
    private val tracking: VideoCallManager,
    private val initialSessionId: String?,
    private val conversationId: String?,
    private val onCallReady: (Bundle) -> Unit,
) {
    suspend operator fun invoke() {
        val event = tracking.repository.event

        // Step 1: Create video session if not provided
        var sessionId = initialSessionId
        if (sessionId.isNullOrEmpty()) {
            // The request path is built by a class that is resolved at runtime
            val createSessionPath = try {
                (ClassResolver.resolve(
                    (TextUtils.indexOf("", '0', 0) + 50110).toChar(),
                    TextUtils.indexOf("", "", 0, 0),
                    KeyEvent.getDeadChar(0, 0) + 32,
                ) as Class<*>)
                    .getMethod("read", String::class.java, String::class.java)
                    .invoke(null, event.nodeUrl, event.eid) as String
            } catch (e: Throwable) {
                // Reflective invocation wraps errors thrown by the target method, so the
                // underlying cause is rethrown when there is one.
                throw e.cause ?: e
            }
            val result = tracking.repository.request<Map<String, Any?>>(createSessionPath)
            // On failure, sessionId keeps its incoming value. Null ends the method at the elvis
            // return, while an empty string goes on to the config request.
            if (result is NetworkResult.Success) {
                // This cast throws if the response has no sessionId or holds a non-string value.
                sessionId = result.data["sessionId"] as String
                // Pass the new session ID to the app script
                val scriptParams = mapOf("session_id" to sessionId, "conversation_id" to conversationId)
                tracking.appScriptsExecutor.executeAppScript("chats/add-session-id", scriptParams)
            }
        }

        val currentSessionId = sessionId ?: return

        // Step 2: Get video call config
        val videoCallPath = try {
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            (ClassResolver.resolve(
                (50108 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                KeyEvent.getModifierMetaStateMask().toByte() + 33,
            ) as Class<*>)
                .getMethod("MediaBrowserCompat\$ItemReceiver", String::class.java, String::class.java)
                .invoke(null, event.nodeUrl, event.eid) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The same ID is sent under both keys.
        val params = mapOf("sessionId" to currentSessionId, "videoCallId" to currentSessionId)
        val result = tracking.repository.request<Map<String, Any?>>(videoCallPath, params)

        if (result is NetworkResult.Success) {
            val data = result.data
            val videoSessionConfig = data["videoSessionConfig"] as? Map<*, *>
            // On a failed request or a missing config map, nothing is stored and onCallReady is
            // never called.
            if (videoSessionConfig != null) {
                // String templates turn a missing token or apiKey into the text "null" instead of
                // failing.
                val token = "${data["token"]}"
                val apiKey = "${videoSessionConfig["apiKey"]}"
                // This shadows the outer sessionId. The fragment receives the config's session ID,
                // while the manager stores currentSessionId.
                val sessionId = "${videoSessionConfig["sessionId"]}"
                val embeddedUrlEnabled = data["embedded_url_enabled"] as? Boolean ?: false
                val embeddedUrl = data["embedded_url"] as? String

                tracking.setEmbeddedUrlEnabled(embeddedUrlEnabled)
                tracking.setEmbeddedUrl(embeddedUrl)

                val args = VideoCallFragment.videoCallArgs(token, apiKey, sessionId)
                tracking.conversationId = conversationId
                tracking.sessionId = currentSessionId

                onCallReady(args)
            }
        }
    }
}
