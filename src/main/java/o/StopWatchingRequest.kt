/*
 * Sends a stop-watching call for a live stream, and nothing is caught, so exceptions reach the
 * caller.
 */
package o


internal suspend fun StopWatchingRequest(
    repository: EventRepository,
    liveStreamId: String,
) {
    val url = repository.event.nodeUrl + "/api/v1/eid/%s/live-stream/%s/stop-watching".format(repository.event.eid, liveStreamId)
    repository.apiService.send(url)
}
