/*
 * Marks a SourceLoader as consumed by delegating to its markConsumed method.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

private fun SourceLoader.markLoaderConsumed() {
    markConsumed()
}
