/*
 * Binds a list of (id, name) string pairs to participant rows in a RecyclerView, with the id's
 * hash as the stable item id. Each row shows the name and loads a photo whose URL comes from a
 * reflectively invoked builder fed by the current event's node URL and eid. If the image fails,
 * PaxLoadListener shows the name's initials instead. Tapping a row opens a document when the id
 * equals the event's pid; otherwise it launches the participant menu in the view model's scope.
 */
package o

import android.graphics.drawable.Drawable
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class VideoCallPaxAdapter private constructor(
    private val hexa: ParticipantsViewModel,
    tracking: CoroutineContext
) : ListAdapter<Pair<String, String>, VideoCallPaxAdapter.PaxViewHolder>(
    DiffCallback()
) {
    constructor(
        hexa: ParticipantsViewModel
    ) : this(
        hexa = hexa,
        tracking = Dispatchers.Default
    )

    init {
        setHasStableIds(true)
    }


    class DiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Both callbacks compare both fields. A renamed participant therefore counts as a
            // different item (removal plus insertion) rather than a content change.
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaxViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_video_call_pax, parent, false)
        return PaxViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaxViewHolder, position: Int) {
        val gesture = currentList.get(position)

        // The listener captures this position's pair, so each rebind of a recycled row replaces it
        // with the current participant.
        holder.binding.root.setOnClickListener {
            if (ServiceLocator.eventRepository().event.pid == gesture.first) {
                // It's ME!!!!
                hexa.openDocument(gesture.first)
            } else {
                hexa.viewModelScope.launch {
                    hexa.showParticipantMenu(
                        peerId = gesture.first,
                        name = gesture.second,
                        anchor = it
                    )
                }
            }
        }

        // Reset on every bind so a recycled row does not keep initials from an earlier failed
        // load; PaxLoadListener shows the view again on failure.
        holder.binding.paxNameImg.hide()

        val nodeUrl = ServiceLocator.eventRepository().event.nodeUrl
        val eid = ServiceLocator.eventRepository().event.eid
        // For example, id "p7" gives photoId "p7-photo".
        val photoId = "${gesture.first}-photo"
        // The URL builder is resolved at runtime and invoked reflectively
        val imageUrl = try {
            (ClassResolver.resolve(
                (50109 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                -1 - Process.getGidForName(""),
                Drawable.resolveOpacity(0, 0) + 32
            ) as Class<*>)
                .getMethod(
                    "AudioAttributesCompatParcelizer",
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                .invoke(null, nodeUrl, eid, photoId, "photo") as String
        } catch (e: Throwable) {
            // Reflective invoke wraps the target's exceptions in InvocationTargetException;
            // rethrowing the cause surfaces the original error out of onBindViewHolder.
            throw e.cause ?: e
        }
        ImageLoader.loadInto(
            imageUrl, holder.binding.paxImg, PaxLoadListener(holder, gesture)
        )

        holder.binding.paxName.text = gesture.second
    }

    override fun getItemId(position: Int): Long {
        // Derived from the id alone, so two rows with the same id share an item id as required by
        // setHasStableIds.
        return currentList.get(position).first.hashCode().toLong()
    }

    inner class PaxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Bound once per holder and reused across rebinds.
         */
        val binding = RowVideoCallPaxBinding.bind(view)
    }
}

class PaxLoadListener internal constructor(
    private val holder: VideoCallPaxAdapter.PaxViewHolder,
    private val pair: Pair<String, String>
) : ImageLoader.LoadCallback() {
    override fun onLoadingFailed(exception: Exception?) {
        // The base callback runs first, then the initials view is revealed and filled.
        super.onLoadingFailed(exception)
        holder.binding.paxNameImg.show()
        holder.binding.paxNameImg.text = PlaceholderText.from(pair.second).initials
    }
}
