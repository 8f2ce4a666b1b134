package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

/**
 * The only effect is loader.markConsumed(); nothing is returned.
 */
internal inline fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
