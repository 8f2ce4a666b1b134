/*
 * Hosts an ExoPlayer PlayerView inside a FrameLayout, looks up its control children by id, and
 * forwards fullscreen, subtitle and controller-visibility events to a
 * ControllerVisibilityListener. setController swaps the attached VideoPlayerController, detaching
 * the cue listener and this view from the old one before attaching them to the new player. The
 * controller then drives the view through the VideoPlayerListener callbacks for loading, mute
 * state and first frame. Incoming subtitle cues pass through CuesListener, which re-centres each
 * one before it reaches the SubtitleView.
 */
package o

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.SubtitleView
import com.lpl.lpleventsv2.R
import android.widget.FrameLayout
import core.VideoPlayerController
import core.VideoPlayerListener

class VideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), VideoPlayerListener {

    /**
     * Built with this view's own attrs and style, so XML attributes set on VideoPlayerView also
     * configure the inner PlayerView.
     */
    private val playerView: PlayerView = PlayerView(context, attrs, defStyleAttr)
    /**
     * Each child view is null when the player layout lacks that id, so every use goes through a
     * safe call.
     */
    private val controlsContainer: RootView?
    private val playButton: ImageButton?
    private val pauseButton: ImageButton?
    private val positionView: TextView?
    private val durationView: TextView?
    private val progressView: View?
    private val bufferingView: View?
    val fullscreenButton: ImageButton?
    val subtitlesButton: ImageButton?
    val muteButton: ImageButton?
    private val subtitleView: SubtitleView?

    var currentController: VideoPlayerController? = null
    private var listener: ControllerVisibilityListener? = null

    /**
     * A single instance is kept so the same object can later be removed from the previous player
     * in setController.
     */
    private val playerListener = CuesListener(this)

    init {

            // Fills the parent's width but wraps its height.
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.NO_GRAVITY
            layoutParams.topMargin = 0
            addView(playerView, layoutParams)

        // Reports true only for View.VISIBLE; both INVISIBLE and GONE arrive as false.
        playerView.setControllerVisibilityListener {

                if (listener != null) {
                    listener!!.onControllerVisibilityChanged(it == View.VISIBLE)
                }
            }

            // The playback widgets are searched only under controls_container, while the
            // fullscreen, subtitles and mute buttons and the subtitle view are searched across the
            // whole playerView.
            controlsContainer = playerView.findViewById(R.id.controls_container)
            playButton = controlsContainer?.findViewById(R.id.exo_play)
            pauseButton = controlsContainer?.findViewById(R.id.exo_pause)
            positionView = controlsContainer?.findViewById(R.id.exo_position)
            durationView = controlsContainer?.findViewById(R.id.exo_duration)
            progressView = controlsContainer?.findViewById(R.id.exo_progress)
            bufferingView = controlsContainer?.findViewById(R.id.exo_buffering)
            fullscreenButton = playerView.findViewById(R.id.controls_fullscreen_button)
            subtitlesButton = playerView.findViewById(R.id.controls_subtitles_button)
            muteButton = playerView.findViewById(R.id.exo_mute)
            subtitleView = playerView.findViewById(R.id.exo_subtitles)


            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)

            fullscreenButton?.setOnClickListener { listener?.onFullscreenRequested() }
            subtitlesButton?.setOnClickListener { listener?.onSubtitlesRequested() }
            // The button's selected state means muted, so a tap asks for the opposite state; the
            // button itself only changes when onMutedStateChanged reports back.
            muteButton?.setOnClickListener { currentController?.setMuted(!it.isSelected) }

            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
    }

    fun setListener(listener: ControllerVisibilityListener?) {
        this.listener = listener
    }

    fun setController(controller: VideoPlayerController?){

        // The old player and controller must be detached before currentController is replaced,
        // because afterwards they can no longer be reached.
        playerView.player?.removeListener(playerListener)
        currentController?.listeners?.remove(this)

        currentController = controller
        playerView.player = currentController?.player

        playerView.player?.addListener(playerListener)

        if(currentController != null){
            currentController?.listeners?.add(this)

            // Volume 0f marks the button selected (muted), while a volume such as 0.5f leaves it
            // unselected; the `!!` rests on the null check above.
            muteButton?.isSelected = currentController!!.player.volume == 0f
        }

    }
    fun setShowControls(value: Boolean){
        playerView.useController = value
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the inner player view's visibility in step with this container.
        playerView.visibility = visibility
    }

    override fun onMetaData(metadata: MutableMap<Any?, Any?>) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {
       // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
       bufferingView?.visibility = if(isLoading){
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onSubtitlesTracksInfoChanged(trackGroups: MutableList<*>) {

    }

    override fun onMutedStateChanged(muted: Boolean) {
        muteButton?.isSelected = muted
    }

    override fun onRenderedFirstFrame() {
        // The built-in playback widgets are removed from their container for good, so a controller
        // set later on this view does not get them back.
        if (currentController?.usesCustomControls() == true) {
            playButton?.let { controlsContainer?.removeView(it) }
            pauseButton?.let { controlsContainer?.removeView(it) }
            positionView?.let { controlsContainer?.removeView(it) }
            progressView?.let { controlsContainer?.removeView(it) }
            durationView?.let { controlsContainer?.removeView(it) }
            bufferingView?.let { controlsContainer?.removeView(it) }
        }
    }

    fun setShowSubtitles(showSubtitles: Boolean){
        subtitleView?.visibility = if(showSubtitles) View.VISIBLE else View.GONE
        // Swaps the icon to match the chosen subtitle state.
        subtitlesButton?.setImageResource(
            if (showSubtitles) {
                R.drawable.ic_caption_on
            } else {
                R.drawable.ic_caption_off
            })
    }
    fun setResizeModeToZoom(){
        // Zoom fills the whole view, cropping the video rather than letting it distort.
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    override fun sendStatistics(eventCategory: String, eventType: String?, eventName: String?, type: String?, loop: String?, legend: String, localEventOrder: Int, eventOrder: Int, trackData: Long, batteryPercentage: String) {

    }

    // Centres every incoming cue before it reaches the subtitle view.
    private class CuesListener(private val view: VideoPlayerView): Player.Listener {

        override fun onCues(cues: MutableList<Cue>) {
            super.onCues(cues)

            // Without a subtitle view the cues are dropped; otherwise each cue is rebuilt with
            // centre alignment, keeping its other properties.
            view.subtitleView?.let { 
                it.setCues(cues.map {cue -> 

                    val mutableCue =  cue.buildUpon()
                    mutableCue.setTextAlignment(Layout.Alignment.ALIGN_CENTER)
                    mutableCue.build()
                    
                })
             }
            
        }
    }
}
