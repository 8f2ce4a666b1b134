/*
 * Handles the result of a left-side script button in a feed block. When the returned button has an
 * icon or a label, it finds the stored left action with the same order and replaces it in the
 * block's data. It then refreshes that action's icon and label views on the view's queue. Errors
 * are ignored.
 */
package com.prirero.android.modules.feed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import app.OkHttpImageLoader

class FeedLeftActionListener : AppScriptButtonClickListener.OnResult {

    override fun onSuccess(
        viewHolder: BlockCreator.BlockViewHolder?,
        action: AppScriptButton?,
        blockInfo: BlockInfo<*, *>?,
        actions: List<AppScriptButton>
    ) {
        // Returns early only when both the icon URL and the label are null. An empty string still
        // passes this check and later hides its view.
        if (action?.iconUrl == null && action?.label == null) {
            return
        }

        // The casts assume an adjustable-size block and a feed view holder. Any other type throws
        // ClassCastException.
        val feedInfo = blockInfo!! as AdjustableSizeBlockInfo
        val goal = feedInfo.embeddedBlockData.actions.leftActions

        val size = goal.size
        for (i in 0 until size) {
            // Each stored entry is converted through the shared mapper so its order can be
            // compared. For example, a stored entry with order 2 matches an action with order 2.
            val button =
                TopLevelFeedBlockCreator.objectMapper.convertValue(
                    goal[i],
                    AppScriptButton::class.java
                )
            if (button.order == action!!.order) {
                feedInfo.embeddedBlockData.actions.leftActions[i] = action
                val holder = viewHolder!! as TopLevelFeedBlockCreator.FeedViewHolder


                // The matched index is also used as the child index in mLeftActions, so the data
                // list and the child views must keep the same order.
                val position = i
                // post defers the view update until after this callback returns.
                holder.blockView.post {
                    holder.mLeftActions
                        .getChildAt(position)
                        .findViewById<ImageView>(R.id.ivActionIcon).apply {
                            if (!TextUtils.isEmpty(action.iconUrl)) {
                                visibility = View.VISIBLE
                                OkHttpImageLoader.loadImage(action.iconUrl, this)
                            } else {
                                visibility = View.GONE
                            }
                        }
                    val tvActionLabel = holder.mLeftActions
                        .getChildAt(position)
                        .findViewById<TextView>(R.id.tvActionLabel)
                    if (!TextUtils.isEmpty(action.label)) {
                        tvActionLabel.text = action.label
                        tvActionLabel.visibility = View.VISIBLE
                    } else {
                        tvActionLabel.visibility = View.GONE
                    }
                }
                // Only the first entry with a matching order is replaced.
                return
            }
        }
    }

    /**
     * On failure, both the data and the views stay unchanged.
     */
    override fun onError(
        error: Throwable?,
        viewHolder: BlockCreator.BlockViewHolder?,
        blockContent: BlockInfo<*, *>?
    ) {
        // No op
    }
}
