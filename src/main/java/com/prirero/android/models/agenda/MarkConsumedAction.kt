/*
 * When invoked, marks the loader as consumed and ignores the passed value.
 */
package com.prirero.android.models.agenda

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedAction(private val loader: SourceLoader) {

    suspend operator fun invoke(v: Any) {
        loader.markConsumed()
    }
}
