/*
 * Forwards to the given loader's markConsumed and touches no other state.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

fun markFiltersConsumed(loader: SourceLoader) {
    loader.markConsumed()
}
