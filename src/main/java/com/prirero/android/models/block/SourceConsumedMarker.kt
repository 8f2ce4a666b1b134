/*
 * Delegates to SourceLoader.markConsumed, adding no logic of its own.
 */
package com.prirero.android.models.block

import com.prirero.android.models.ds.SourceLoader

internal fun markSourceConsumed(sourceLoader: SourceLoader) {
    sourceLoader.markConsumed()
}
