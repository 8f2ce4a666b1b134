package com.prirero.android.modules.feed

import android.view.ViewGroup
import com.prirero.android.models.block.BlockCreator

/** The feed comment block; BlockType.FEED_COMMENT builds its holder on the block's view. */
class CommentBlockCreator {

    class FeedCommentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView)
}
