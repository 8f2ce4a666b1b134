/*
 * Publishes VideoCallManager.MuteEvent to the call manager's event flow.
 */
package o

suspend fun VideoCallManager.muteHandler() {
    eventFlow.emit(VideoCallManager.MuteEvent)
}
