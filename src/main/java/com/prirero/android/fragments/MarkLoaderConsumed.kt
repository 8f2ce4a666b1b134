/*
 * Builds a suspending callback that ignores its argument and marks the loader consumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

fun markLoaderConsumed(loader: SourceLoader): suspend (Any?) -> Unit = {
    loader.markConsumed()
}
