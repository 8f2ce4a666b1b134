/*
 * Ignores the emitted value and only marks the loader consumed.
 */
package com.prirero.android.models.block

import com.prirero.android.models.ds.SourceLoader

class LazyBlockConsume(private val loader: SourceLoader) {

    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
