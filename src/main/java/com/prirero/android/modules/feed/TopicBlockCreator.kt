package com.prirero.android.modules.feed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.modules.feed.data.TopicContent

/**
 * The feed post (topic) block: poster and channel, time, text cut at 200 characters with "more",
 * image or video, attachments, contextual menu, footer/left/right actions, moderator toolbar and the
 * inline comments (TopLevelFeedBlockCreator's parts, on block_feed_topic).
 */
class TopicBlockCreator : TopLevelFeedBlockCreator<TopicContent, TopicBlockCreator.FeedTopicViewHolder>() {

    override fun setupBlockView(): TopicBlockCreator {
        super.setupBlockView()
        val content = blockContent ?: return this
        val holder = viewHolder
        setupPaxNameAndFeedChannel(holder.tvTitle)
        holder.tvTime.text = content.time
        placeText(content.description, holder.tvDescription, holder.btnExpand, holder.supplementaryImage, content.isShowFullText)
        FeedHelper.setupPostImage(
            content.imageUrl, holder.imageLayout, holder.imageView, !content.videoUrl.isNullOrEmpty(),
            content.videoUrl, content.videoId, content.imageAspectRatio
        )
        setupPostParts(holder.ivContextualMenu)
        return this
    }

    class FeedTopicViewHolder(blockView: ViewGroup) : FeedViewHolder(blockView) {
        val tvTitle: TextView = blockView.findViewById(R.id.tvTitle)
        val tvDescription: TextView = blockView.findViewById(R.id.tvDescription)
        val tvTime: TextView = blockView.findViewById(R.id.tvTime)
        val btnExpand: TextView = blockView.findViewById(R.id.btnExpand)
        val ivContextualMenu: ImageView = blockView.findViewById(R.id.ivContextualMenu)
    }
}
