/*
 * Turns a list index into a value by fetching the block at that index and passing it to the
 * mapper. An index outside the list throws from List.get.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import common.HomeFeedBlock

class IndexedLookup(mapper: (HomeFeedBlock) -> Any?, items: List<HomeFeedBlock>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper.invoke(blockItems.get(index))
    }

    private final val mapper: (HomeFeedBlock) -> Any?
    private final val blockItems: List<HomeFeedBlock>

    init {
        this.mapper = mapper
        blockItems = items
    }
}
