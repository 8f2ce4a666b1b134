/*
 * Marks the given SourceLoader as consumed through its own markConsumed.
 */
package com.prirero.android.bottombar

import com.prirero.android.models.ds.SourceLoader

fun markSourceConsumed(loader: SourceLoader) {
    with(loader) { markConsumed() }
}
