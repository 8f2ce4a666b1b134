package o

/** Keeps a live stream's realtime channels open for a view (LiveStreamEventHandler). */
interface LiveStreamListener {
    fun subscribe(view: LiveStreamView, liveStreamId: String)

    fun unsubscribe()

    /** Whether polls come through their realtime channels (else through the player's metadata). */
    fun setPollsEnabled(enable: Boolean)

    fun subscribeToVotingResults(pollId: String)

    fun subscribeToWordCloud(pollId: String)
}
