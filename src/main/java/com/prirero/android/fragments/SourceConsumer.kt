/*
 * Marks the loader's data as consumed, either as a suspend callback that ignores its argument or
 * directly through consume.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal class SourceConsumer(private val loader: SourceLoader) : suspend (Any?) -> Unit {
    override suspend fun invoke(data: Any?) {
        loader.markConsumed()
    }

    fun consume() {
        loader.markConsumed()
    }
}
