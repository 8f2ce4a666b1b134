/*
 * Publishes VideoCallManager.AskUnmuteEvent to the call manager's event flow.
 */
package o

suspend fun VideoCallManager.muteRequestHandler() {
    eventFlow.emit(VideoCallManager.AskUnmuteEvent)
}
