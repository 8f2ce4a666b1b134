package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of player rows; written from CenterSnapHelper, which snaps to a holder only while its
 * current player is not stopped. Nothing in the first commit creates one.
 */
abstract class PlayerAdapter : RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder>() {
    open class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var currentPlayer: PlaybackControls? = null
    }
}
