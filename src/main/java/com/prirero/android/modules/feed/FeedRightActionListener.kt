/*
 * Handles the result of a feed block's script button. A returned button with an icon or a label
 * replaces the block's right action of the same order, then that action's view is rebound. Errors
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

class FeedRightActionListener internal constructor() : AppScriptButtonClickListener.OnResult {

    override fun onSuccess(
        viewHolder: BlockCreator.BlockViewHolder?,
        action: AppScriptButton?,
        blockInfo: BlockInfo<*, *>?,
        actions: List<AppScriptButton>
    ) {
        // Nothing to show without an icon or a label
        if (action == null || (action.iconUrl == null && action.label == null)) return
        // A null block, or one that is not an AdjustableSizeBlockInfo, throws here.
        val info = blockInfo!! as AdjustableSizeBlockInfo
        val blockActions: List<AppScriptButton> = info.embeddedBlockData.actions.rightActions
        val size = blockActions.size
        for (i in 0 until size) {
            // Only the right action with the same order is replaced
            if (TopLevelFeedBlockCreator.objectMapper.convertValue(blockActions[i], AppScriptButton::class.java).order != action.order) {
                // Each stored action is converted to an AppScriptButton first, so its order can be
                // compared. For example, with orders 1, 2, 3 and a returned order of 2, only index
                // 1 matches.
                continue
            }
            // The data is updated before the view, so any later rebind of the block shows the new
            // action.
            info.embeddedBlockData.actions.rightActions[i] = action
            val holder = viewHolder!! as TopLevelFeedBlockCreator.FeedViewHolder
            // The view change is posted to the block view's queue instead of running inside this
            // callback.
            holder.blockView.post { bindRightAction(holder, i, action) }
            // Only the first action with a matching order is replaced.
            return
        }
    }

    /**
     * The child at index i of the right actions row must belong to the action at index i in the
     * data.
     */
    private fun bindRightAction(viewHolder: TopLevelFeedBlockCreator.FeedViewHolder, i: Int, button: AppScriptButton) {
        run {
            val view: ImageView = viewHolder.mRightActions.getChildAt(i).findViewById(R.id.ivActionIcon)
            // A null or empty icon URL hides the icon; otherwise the image is loaded into it.
            if (!TextUtils.isEmpty(button.iconUrl)) {
                view.visibility = View.VISIBLE
                OkHttpImageLoader.loadImage(button.iconUrl, view, null)
            }
            else {
                view.visibility = View.GONE
            }
        }
        run {
            val view: TextView = viewHolder.mRightActions.getChildAt(i).findViewById(R.id.tvActionLabel)
            // A null or empty label hides the text view.
            if (!TextUtils.isEmpty(button.label)) {
                view.text = button.label
                view.visibility = View.VISIBLE
            }
            else {
                view.visibility = View.GONE
            }
        }
    }

    override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
        // Failures leave the block unchanged
    }
}
