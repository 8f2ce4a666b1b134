package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal class SourceConsumer(
    private val loader: SourceLoader
) {
    /**
     * Only flags the loader as consumed; no data is read here.
     */
    fun consume() {
        loader.markConsumed()
    }
}
