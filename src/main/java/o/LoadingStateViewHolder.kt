/*
 * RecyclerView row holder for a loading indicator that exposes the row's progress bar through view
 * binding.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

/**
 * Inflated with attachToRoot false because RecyclerView attaches item views itself.
 */
class LoadingStateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_loading_state, parent, false)
) {

    val progressBar: ProgressBar = RowLoadingStateBinding.bind(itemView).progressBar
}
