/*
 * Handles video session events. Connection, stream arrival and stream loss are each passed to a
 * dedicated action that runs on the manager's coroutine scope, while disconnects and errors are
 * only logged. The listener passes itself to the connect action. awaitRetry then queries a status
 * URL, reads its is_live flag and checks for known participants, and runs either the start or the
 * join app script.
 */
package o

import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.view.View
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.launch
import app.LogRegistry

class VideoCallSessionListener internal constructor(
    private val tracker: VideoCallManager
) : Session.SessionListener, VideoCallManager.SessionListener {

    override fun onConnected(session: Session) {
        // Launching keeps the SDK callback from waiting on the action. Passing this listener lets
        // the action reach awaitRetry.
        tracker.scope.launch {
            LogRegistry.d("onConnected: session - ${session.sessionId}")
            OnConnectedLambda(session, tracker, this@VideoCallSessionListener)()
        }
    }

    /** Starts or joins the call before the camera is published (OnConnectedLambda). */
    override suspend fun awaitRetry() = resolveCall(this)

    override fun onDisconnected(session: Session) {
        LogRegistry.d("onDisconnected: ${session.sessionId}")
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        LogRegistry.d(
            "onStreamReceived: session - ${session.sessionId}, " +
                    "stream - ${stream.streamId}:${stream.streamVideoType}"
        )
        tracker.scope.launch {
            OnStreamCreatedLambda(stream, session, tracker)()
        }
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        LogRegistry.d("onStreamDropped: session - ${session.sessionId}, stream - ${stream.streamId}")
        tracker.scope.launch {
            OnStreamDestroyedLambda(tracker, stream, session)()
        }
    }

    override fun onError(session: Session?, opentokError: OpentokError) {
        LogRegistry.d("onError: $opentokError")
    }

    companion object {
        suspend fun resolveCall(listener: VideoCallSessionListener) {
            val cid = listener.tracker.conversationId
            // Without a conversation id there is nothing to start or join, so it returns before
            // any network call.
            if (cid.isNullOrEmpty()) return
            val tracker = listener.tracker
            val repository = tracker.repository
            // Guards the read of event below. An uninitialised event also ends the call quietly.
            if (!repository.isEventInitialized) return
            val eventInfo = repository.event
            val nodeUrl = eventInfo.nodeUrl
            val eid = eventInfo.eid
            val jwt = tracker.conversationId
            // The URL builder class is resolved at runtime and invoked by name
            val statusUrl = try {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassResolver.resolve(
                    ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 50109).toChar(),
                    Process.getThreadPriority(0) + 20 shr 6,
                    32 - View.getDefaultSize(0, 0)
                ) as Class<*>)
                    .getMethod(
                        "RemoteActionCompatParcelizer",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    .invoke(null, nodeUrl, eid, jwt) as String
            } catch (e: Throwable) {
                // Reflection wraps failures thrown by the invoked method. Rethrowing the cause
                // surfaces the builder's own exception.
                throw e.cause ?: e
            }
            // A null session id becomes an empty string, so the map holds only strings.
            val mData = mapOf(
                "conversation_id" to cid,
                "session_id" to (tracker.sessionId ?: "")
            )
            val joinV2AppScript = AppScriptInfo("chats/start-video-call", mData)
            // Stays false when the request fails or is_live is missing or not a Boolean, so every
            // such case starts a call.
            var isVideoCallV2Available = false

            val result = tracker.repository.fetchNetworkResult(statusUrl)
            if (result is NetworkResult.Success) {
                val data = result.data
                isVideoCallV2Available = data["is_live"] as? Boolean ?: false
            }

            // Joining needs both known participants and a live status. For example, with
            // participants present but is_live false, a new call is still started with the session
            // id.
            val appScriptToExecute = if (tracker.participantIdsFlow.value.isNotEmpty() && isVideoCallV2Available) {
                val mData2 = mapOf("conversation_id" to cid)
                AppScriptInfo("chats/join-video-call", mData2)
            } else {
                joinV2AppScript
            }

            tracker.appScriptsExecutor.executeAppScript(appScriptToExecute)
        }
    }
}
