/*
 * Shows call participants in a two-column grid. Each row hands its video container to a
 * participant and follows that participant's media events to update the mute icon, activity
 * indicator and initials. While attached to a RecyclerView, the adapter installs a span lookup and
 * a scroll listener. Each time scrolling goes idle, it records whether the first fully visible
 * item is past the top and, if so, rebinds the visible rows. Rows bind only while that flag is
 * set, and detaching or recycling a row clears its container and listener.
 */
package o

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import java.util.concurrent.atomic.AtomicBoolean

class VideoCallAdapter private constructor(private val callHost: VideoCallHost, private val tracking: ParticipantMediaMonitor) :
    DiffListAdapter<CallParticipant, VideoCallAdapter.VideoViewHolder>(VideoDiffCallback()) {

    /**
     * Translated once when the adapter is built, then reused as the local participant's name.
     */
    private val youLabel = AppServices.translations().translate("conversation_nav.details.you")
    @JvmField
    val isScrolled = AtomicBoolean(false)
    private var recyclerView: RecyclerView? = null

    constructor(callHost: VideoCallHost) : this(
        callHost,
        AppServices.mediaMonitor()
    )

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = differ.currentItems[position]
        holder.tracker = item
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_single, parent, false)
        // Each row takes half the parent's width, matching the two grid columns.
        layout.layoutParams.width = parent.width / 2
        return VideoViewHolder(layout).apply {
            val lp = binding.videoContainer.layoutParams
            (lp as? GuideLayout.ChildParams)?.let {
                val height = parent.height - parent.paddingBottom - parent.paddingTop
                // Caps video height at half the inner height less one density-scaled pixel step.
                // For example, an inner height of 1000 at density 2.75 gives 500 - 2 = 498.
                it.maxHeight = height / 2 - (Resources.getSystem().displayMetrics.density * 1.0f).toInt()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Emptying the container drops the video view attached during bind, so that view can be
        // attached again in another row.
        holder.binding.videoContainer.removeAllViews()
        tracking.removeListener(holder)
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        super.onViewRecycled(holder)
        holder.binding.videoContainer.removeAllViews()
        tracking.removeListener(holder)
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from the hash of the participant id, as the setHasStableIds call in init
        // requires.
        return differ.currentItems[position].id.hashCode().toLong()
    }

    private val spanLookup = object :
        androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Position 0 fills the whole row. A later position also fills it when it is the last
            // item and the position before it is a multiple of four. For example, with six items,
            // position 5 spans both columns.
            if (position == 0) return 2
            if (isFooter(position - 1)) return 2
            return 1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        (recyclerView.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)?.spanSizeLookup = spanLookup
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (recyclerView.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)?.spanSizeLookup = null
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = null
        // Clearing the flag keeps rows unbound after a reattach until the next idle scroll sets it
        // again.
        isScrolled.set(false)
    }

    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view), ParticipantMediaMonitor.MediaListener {
        val binding = RowVideoCallSingleBinding.bind(view)
        var tracker: CallParticipant? = null

        fun bind() {
            // Does nothing unless the last idle scroll left the first fully visible item past
            // position 0.
            if (!isScrolled.get()) return

            itemView.setOnClickListener { callHost.listener.onVideoClicked() }
            tracker?.let {
                // Drops any registration with the shared monitor before the holder joins this
                // participant's media events.
                tracking.removeListener(this)

                binding.name.text = if (it.isRemote) {
                    it.displayName
                } else {
                    youLabel
                }
                CallParticipant.attachVideo(it, binding.videoContainer)

                it.mediaEvents.addListener(this, it.trackId)
                bindTrackInfo(it)
            }

        }

        private fun bindTrackInfo(tracker: CallParticipant) {
            // A drawable of 0 clears the start icon, so an enabled microphone shows none.
            var drawable = 0
            if (!tracker.isAudioEnabled()) {
                // A muted participant is treated as silent, which resets the activity indicator
                // the same way a zero level would.
                onAudioLevelChanged(0f)
                drawable = R.drawable.ic_mic_off_mini
            }

            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)

            val shouldHide = tracker.hasVideo()
            binding.shortName.hide(!shouldHide)
            binding.shortName.text = tracker.initials
        }


        override fun onAudioLevelChanged(volume: Float) {
            binding.active.hide(volume != 0f)
        }

        override fun onVideoStateChanged(hasVideo: Boolean) {
            binding.shortName.hide(!hasVideo)
        }

        override fun onAudioStateChanged(hasAudio: Boolean) {
            var drawable = 0
            if (!hasAudio) {
                onAudioLevelChanged(0f)
                drawable = R.drawable.ic_mic_off_mini
            }
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)

        }
    }

    companion object {
        /**
         * True when [first] is a multiple of four and exactly one item follows it.
         */
        private fun VideoCallAdapter.isFooter(first: Int): Boolean {
            if (itemCount == 0) return false
            if (first % 4 == 0 && (itemCount - (first + 1)) == 1) return true
            return false
        }

        private fun VideoCallAdapter.refreshVisibleBindings() {
            val rv = recyclerView ?: return
            val lm = rv.layoutManager as? androidx.recyclerview.widget.GridLayoutManager ?: return

            // The first position is -1 when no item is completely visible, and that leaves the
            // flag false.
            val first = lm.findFirstCompletelyVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()

            "first: $first, last: $last".logDebug()

            isScrolled.set(first > 0)
            if (isScrolled.get()) {
                "binding".logDebug()
                for (pos in first..last) {
                    // A failure binding one row is swallowed so the remaining visible rows still
                    // rebind.
                    try {
                        (rv.findViewHolderForAdapterPosition(pos) as? VideoViewHolder)?.bind()
                    } catch (t: Exception) {
                        //ignore
                    }
                }
            }
        }
    }

    private val scrollListener =
        object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                "state: $newState".logDebug()

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleBindings()
                }
            }
        }

    class VideoDiffCallback : ListDiffing.ItemComparator<CallParticipant>() {
        override fun areItemsTheSame(oldItem: CallParticipant, newItem: CallParticipant): Boolean {
            // Identity uses equals, while the content check compares contentState to decide
            // whether a row needs rebinding.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CallParticipant, newItem: CallParticipant): Boolean {
            return oldItem.contentState() == newItem.contentState()
        }
    }
}
