/*
 * Thin wrapper whose only action calls the loader's markConsumed.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader

class SourceMarker(private val loader: SourceLoader) {

    fun mark() {
        loader.markConsumed()
    }
}
