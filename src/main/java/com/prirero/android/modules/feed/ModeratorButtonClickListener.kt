/*
 * Handles the result of an app-script button request for a feed block. On success with a view
 * holder, it posts work to that holder's view that sorts the returned actions, saves them as
 * moderator actions on the creator's block data and rebuilds the moderator toolbar. On error it
 * only reports the throwable.
 */
package com.prirero.android.modules.feed

import android.view.ViewGroup
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import o.ErrorReporter

class ModeratorButtonClickListener(private val creator: TopLevelFeedBlockCreator<*, *>) : AppScriptButtonClickListener.OnResult {
    override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?,
                           action: AppScriptButton?,
                           blockInfo: BlockInfo<*, *>?,
                           actions: List<AppScriptButton>) {
        viewHolder?.let {
            // Rebuild the moderator toolbar on the view's thread, with the actions sorted by their order
            viewHolder.itemView?.post {
                // sortedWith returns a new list and is stable, so actions with equal order keep
                // their incoming order.
                val sortedActions = actions.sortedWith(Comparator<AppScriptButton> {
                    item1, item2 ->
                    return@Comparator compareValues(item1.order, item2.order)
                })
                // If the block data has no actions object, nothing is saved, but the toolbar below
                // is still rebuilt.
                creator.blockData.actions?.apply {
                    moderatorActions = sortedActions
                }
                // The casts require the holder to be a FeedViewHolder and its moderator footer to
                // be a ViewGroup.
                creator.setupModeratorToolbar((viewHolder as TopLevelFeedBlockCreator.FeedViewHolder).moderatorFooter as ViewGroup, sortedActions)
            }
        }
    }

    override fun onError(error: Throwable?,
                         viewHolder: BlockCreator.BlockViewHolder?,
                         blockInfo: BlockInfo<*, *>?) {
        // The view holder and block info are not used here, so the view is left as it was.
        ErrorReporter.report(error)
    }
}
