package com.prirero.android.homefeed

import o.FeedItem as HomeFeedBlock

/**
 * Uses each block's own key() as its mapped value.
 */
internal object HomeFeedBlockKeyMapper : Function1<HomeFeedBlock, Any?> {
    override fun invoke(block: HomeFeedBlock): Any? {
        return block.key()
    }
}
