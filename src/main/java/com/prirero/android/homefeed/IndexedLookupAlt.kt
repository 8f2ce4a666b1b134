/*
 * Does the same index-to-value lookup as IndexedLookup, but declares its properties in the
 * constructor. Out-of-range indexes throw from the list.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import common.HomeFeedBlock

class IndexedLookupAlt(
    private val mapper: Function1<HomeFeedBlock, Any?>,
    private val blockItems: List<HomeFeedBlock>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper.invoke(blockItems[index])
    }
}
