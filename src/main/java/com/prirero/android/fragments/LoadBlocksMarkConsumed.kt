/*
 * Calls markConsumed on the given SourceLoader and does nothing else.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

suspend fun loadBlocksMarkConsumed(SourceLoaderFragment: SourceLoader) {
    SourceLoaderFragment.markConsumed()
}
