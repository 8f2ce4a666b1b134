/*
 * Calls markConsumed on the given loader and does nothing else.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
