package common

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** The footer of a paged list: a spinner while the next page loads. */
class LoadStateFooterAdapter : LoadStateAdapter<LoadStateFooterAdapter.Holder>() {

    class Holder(val frame: FrameLayout, val progress: ProgressBar) : RecyclerView.ViewHolder(frame)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val frame = FrameLayout(parent.context)
        frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val progress = ProgressBar(parent.context)
        frame.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return Holder(frame, progress)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.setVisible(loadState is LoadState.Loading)
    }
}
