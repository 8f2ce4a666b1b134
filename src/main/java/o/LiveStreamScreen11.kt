/*
 * Toggles captions when exactly one caption track exists, and otherwise opens the caption sheet.
 */
package o

import com.google.android.exoplayer2.C

class LiveStreamScreen11(
    private val sent: OpenDocumentAction2,
    private val cpu: ViewState,
) : () -> Unit {
    override fun invoke() {
        // With one track and captions on, text-track overrides are cleared and captions are marked
        // off. With one track and captions off, that track is selected and captions are marked on.
        // A null track list, zero or several tracks, or a null flag all open the sheet instead.
        if (sent.captionTracks.read()?.size == 1 && cpu.captionsEnabled.read() == true) {
            LiveStreamSupport.playerManager().run {
                exoPlayer.setTrackSelectionParameters(
                    exoPlayer.trackSelectionParameters.buildUpon()
                        .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                        .build()
                )
            }
            cpu.captionsEnabled.write(false)
        } else if (sent.captionTracks.read()?.size == 1 && cpu.captionsEnabled.read() == false) {
            sent.captionTracks.read()?.firstOrNull()
                ?.let { LiveStreamSupport.playerManager().selectTrack(it) }
            cpu.captionsEnabled.write(true)
        } else cpu.showCaptionSheet.write(true)
    }
}
