/*
 * Suspending helper that marks the given loader's data as consumed.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.models.ds.SourceLoader

internal suspend fun markSourceConsumed(data: SourceLoader) {
    data.markConsumed()
}
