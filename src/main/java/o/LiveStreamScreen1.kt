/*
 * Applies one player or poll event to the shared playback and view state inside a coroutine, then
 * removes every pending event with the same id. Playback events update both the player manager's
 * playing flag and the view state. Loading, stall and poll events only flip view-state flags. Any
 * other event type changes nothing here but is still removed from the pending list.
 */
package o

import kotlinx.coroutines.CoroutineScope

class LiveStreamScreen1(
    private val state: PlayerEvent,
    private val cpu: ViewState,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
    private val sent: OpenDocumentAction2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (state) {
            is PlaybackStarted -> {
                LiveStreamSupport.playerManager().isPlaying = true
                cpu.isPlaying.write(true)
                onTrue()
            }
            is PlaybackPaused -> {
                LiveStreamSupport.playerManager().isPlaying = false
                cpu.isPlaying.write(false)
            }
            is PlaybackEnded -> {
                // The playing flag is read before the source is cleared and the manager released.
                // If playback was running when the end arrived, onFalse is called; otherwise the
                // view is marked ended.
                val wasPlaying = LiveStreamSupport.playerManager().isPlaying
                val manager = LiveStreamSupport.playerManager()
                manager.currentSource = null
                manager.release()
                if (wasPlaying) {
                    onFalse()
                } else {
                    cpu.isEnded.write(true)
                }
            }
            is LoadingStarted -> cpu.isLoading.write(true)
            is LoadingFinished -> cpu.isLoading.write(false)
            is StallStarted -> cpu.isStalled.write(true)
            is StallFinished -> cpu.isStalled.write(false)
            is PollOpened -> cpu.isPollOpen.write(true)
            is PollClosed -> {
                // Pending answers are cleared before the poll is marked closed.
                cpu.pendingAnswers.clear()
                cpu.isPollOpen.write(false)
            }
            else -> Unit
        }

        // Drops the handled event from the pending ones
        val handledId = state.id
        // The filter drops all entries with this id, duplicates included, and an empty list stays
        // empty.
        val hashtags = sent.pendingEvents.read().filter { it.id != handledId }

        sent.pendingEvents.write(hashtags)
    }
}
