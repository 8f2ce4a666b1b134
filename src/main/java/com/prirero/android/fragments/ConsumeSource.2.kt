package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal suspend fun consumeSource(

    sourceLoader: SourceLoader

) {

    // Only marks the loader as consumed, and nothing is emitted.
    sourceLoader.markConsumed()
}
