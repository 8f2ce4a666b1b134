/*
 * Maps any block to null and ignores its argument entirely.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import common.HomeFeedBlock

object NullMapper : Function1<HomeFeedBlock, Nothing?> {
    override fun invoke(block: HomeFeedBlock): Nothing? {
        return null
    }
}
