/*
 * Marks the given loader as consumed by calling its markConsumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

fun consumeLoader(loader: SourceLoader) {
    loader.markConsumed()
}
