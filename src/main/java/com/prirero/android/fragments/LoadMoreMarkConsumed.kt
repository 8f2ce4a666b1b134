/*
 * Marks the given source loader as consumed by delegating to it.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

internal fun loadMoreMarkConsumed(loader: SourceLoader) {
    loader.markConsumed()
}
