/*
 * Publishes VideoCallManager.KickoutEvent to the call manager's event flow.
 */
package o

suspend fun VideoCallManager.kickoutHandler() {
    eventFlow.emit(VideoCallManager.KickoutEvent)
}
