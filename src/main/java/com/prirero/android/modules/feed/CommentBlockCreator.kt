/*
 * Binds one feed comment's content into its view holder, on top of the shared top-level feed
 * setup.
 */
package com.prirero.android.modules.feed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.OkHttpImageLoader
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.modules.feed.data.CommentContent

/**
 * The feed comment block: the author's photo, name and channel, time/company/position, the message
 * cut at 200 characters with "more", image or video, attachments, actions, moderator toolbar and the
 * inline replies (TopLevelFeedBlockCreator's parts, on block_feed_comment).
 */
class CommentBlockCreator : TopLevelFeedBlockCreator<CommentContent, CommentBlockCreator.FeedCommentViewHolder>() {

    override fun setupBlockView(): CommentBlockCreator {
        // The shared parts are bound first, so the comment-specific binding below runs after them.
        super.setupBlockView()
        // Without content the block keeps only what the shared setup bound.
        val content = blockContent ?: return this
        val holder = viewHolder
        val feedActions = actions
        OkHttpImageLoader.loadCircleImage(content.avatarUrl, holder.ivProfile)
        // With no profile action the listener is null, so tapping the photo does nothing.
        holder.ivProfile.setOnClickListener(feedActions.feedProfile?.let { AppScriptButtonClickListener(it) })
        setupPaxNameAndFeedChannel(holder.tvName)
        // Null or empty parts are dropped before joining, so no separator is doubled. For example,
        // time "10:05", no company and position "CTO" give "10:05 · CTO".
        holder.tvInfo.text = listOf(content.time, content.company, content.position).filterNot { it.isNullOrEmpty() }.joinToString(" · ")
        placeText(content.message, holder.tvComment, holder.btnExpand, holder.supplementaryImage, content.isShowFullText)
        // The fourth argument marks a video: it is true only when the video URL is non-empty.
        FeedHelper.setupPostImage(
            content.commentImageUrl, holder.imageLayout, holder.imageView, !content.videoUrl.isNullOrEmpty(),
            content.videoUrl, content.videoId, content.imageAspectRatio
        )
        // The contextual menu view is handed to the shared code that binds the remaining post
        // parts.
        setupPostParts(holder.ivContextualMenu)
        return this
    }

    /**
     * Each view is looked up by id once, when the holder is built.
     */
    class FeedCommentViewHolder(blockView: ViewGroup) : FeedViewHolder(blockView) {
        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)
        val tvName: TextView = blockView.findViewById(R.id.tvName)
        val tvInfo: TextView = blockView.findViewById(R.id.tvInfo)
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)
        val btnExpand: TextView = blockView.findViewById(R.id.btnExpand)
        val ivContextualMenu: ImageView = blockView.findViewById(R.id.ivContextualMenu)
    }
}
