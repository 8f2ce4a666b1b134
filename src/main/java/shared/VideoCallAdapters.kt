package shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.VideoCallItem
import app.VideoCallViewModel
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import o.PlaceholderText
import o.ServiceLocator
import o.SubscriberMediaState
import java.util.concurrent.atomic.AtomicBoolean

/** One participant's tile on the call screen: video, name (or "you"), initials without video, muted mark,
 * speaking bar; it follows the participant's media state while it shows it. */
class VideoCallTileHolder(val binding: RowVideoCallSingleBinding, viewModel: VideoCallViewModel) :
    RecyclerView.ViewHolder(binding.root), SubscriberMediaState.Listener {
    private var mediaState: SubscriberMediaState? = null

    /** The tile left the screen since its last bind: RecyclerView may bring it back from its cache unbound. */
    var detached = false

    init {
        // A tap on a tile shows or hides the call's controls.
        itemView.setOnClickListener { viewModel.signal.value = null }
    }

    fun bind(item: VideoCallItem) {
        unbind()
        detached = false
        binding.name.text = if (item.hasSubscriber) item.formattedName
            else ServiceLocator.translator().translate("conversation_nav.details.you")
        binding.shortName.text = PlaceholderText.from(item.formattedName).initials
        // A subscriber's audio and video as its media state has them; the local user's as it publishes them.
        val state = item.subscriber?.let { item.coordinator.subscriberStates[it] }
        onVideoStateChanged(state?.hasVideo ?: item.hasVideo())
        onAudioStateChanged(state?.hasAudio ?: item.hasAudio())
        onAudioLevelChanged(0f)
        item.setOverlay(binding.videoContainer)
        mediaState = (if (item.hasSubscriber) state else item.coordinator.publisherState)?.also { it.addListener(this) }
    }

    /** Stops following the participant's media state (the tile left the screen). */
    fun unbind() {
        mediaState?.removeListener(this)
        mediaState = null
    }

    override fun onVideoStateChanged(hasVideo: Boolean) {
        binding.shortName.visibility = if (hasVideo) ViewGroup.GONE else ViewGroup.VISIBLE
    }

    override fun onAudioStateChanged(hasAudio: Boolean) {
        binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(if (hasAudio) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0)
    }

    override fun onAudioLevelChanged(level: Float) {
        binding.active.visibility = if (level != 0f) ViewGroup.VISIBLE else ViewGroup.GONE
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: VideoCallViewModel) = VideoCallTileHolder(
            RowVideoCallSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false), viewModel
        )
    }
}

/** Counts the adapter's tiles on screen: isOnScreen holds while at least one is attached. */
private class OnScreenCounter(val isOnScreen: AtomicBoolean) {
    private var attached = 0

    fun attached() {
        attached++
        isOnScreen.set(true)
    }

    fun detached() {
        attached = maxOf(0, attached - 1)
        isOnScreen.set(attached > 0)
    }
}

/**
 * The call's first page: the one participant to watch, on a whole page. A screen share comes
 * first, then the latest active speaker, then any remote participant, then the local user.
 */
class ActiveSpeakerAdapter(private val viewModel: VideoCallViewModel) : RecyclerView.Adapter<VideoCallTileHolder>() {
    val isOnScreen = AtomicBoolean(true)
    private val counter = OnScreenCounter(isOnScreen)
    private var speaker: VideoCallItem? = null

    init {
        setHasStableIds(true)
    }

    fun setSubscribers(list: List<VideoCallItem>) {
        speaker = list.firstOrNull { it.isScreenShare }
            ?: list.firstOrNull { it.coordinator.activeSpeakers.contains(it.streamLabel) }
            ?: list.firstOrNull { it.hasSubscriber }
            ?: list.firstOrNull()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (speaker == null) 0 else 1

    // Even ids here, odd ones on the pages: the same participant may show on both.
    override fun getItemId(position: Int): Long = speaker!!.streamLabel.hashCode().toLong() shl 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoCallTileHolder.create(parent, viewModel)

    override fun onBindViewHolder(holder: VideoCallTileHolder, position: Int) = holder.bind(speaker!!)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The speaker (the concatenated list's first item) takes both rows of its page.
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position < itemCount) 2 else 1
        }
    }

    override fun onViewAttachedToWindow(holder: VideoCallTileHolder) {
        // A cached tile comes back without a new bind: show the speaker again.
        if (holder.detached) speaker?.let(holder::bind)
        counter.attached()
    }

    override fun onViewDetachedFromWindow(holder: VideoCallTileHolder) {
        holder.binding.videoContainer.removeAllViews()
        holder.unbind()
        holder.detached = true
        counter.detached()
    }
}

/** The pages after the first: every participant's tile, four to a page. */
class VideoPageAdapter(private val viewModel: VideoCallViewModel) :
    ListAdapter<VideoCallItem, VideoCallTileHolder>(SameParticipant) {
    val isOnScreen = AtomicBoolean(false)
    private val counter = OnScreenCounter(isOnScreen)

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = (getItem(position).streamLabel.hashCode().toLong() shl 1) or 1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoCallTileHolder.create(parent, viewModel)

    override fun onBindViewHolder(holder: VideoCallTileHolder, position: Int) = holder.bind(getItem(position))

    override fun onViewAttachedToWindow(holder: VideoCallTileHolder) {
        // A cached tile comes back without a new bind: show its participant again.
        val position = holder.bindingAdapterPosition
        if (holder.detached && position != RecyclerView.NO_POSITION) holder.bind(getItem(position))
        counter.attached()
    }

    override fun onViewDetachedFromWindow(holder: VideoCallTileHolder) {
        holder.binding.videoContainer.removeAllViews()
        holder.unbind()
        holder.detached = true
        counter.detached()
    }

    private object SameParticipant : DiffUtil.ItemCallback<VideoCallItem>() {
        override fun areItemsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem.streamLabel == newItem.streamLabel

        override fun areContentsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem == newItem
    }
}
