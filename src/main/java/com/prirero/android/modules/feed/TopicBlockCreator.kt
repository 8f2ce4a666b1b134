package com.prirero.android.modules.feed

import android.view.ViewGroup
import com.prirero.android.models.block.BlockCreator

/** The feed topic block; BlockType.FEED_TOPIC builds its holder on the block's view. */
class TopicBlockCreator {

    class FeedTopicViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView)
}
