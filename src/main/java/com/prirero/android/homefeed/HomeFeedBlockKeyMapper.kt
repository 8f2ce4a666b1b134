/*
 * Maps a home-feed block to whatever its key() method returns, so it can serve as a lookup mapper.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import common.HomeFeedBlock

internal object HomeFeedBlockKeyMapper : Function1<HomeFeedBlock, Any?> {
    override fun invoke(block: HomeFeedBlock): Any? {
        return block.key()
    }
}
