/*
 * A flow callback that ignores the received value and marks the loader consumed.
 */
package com.prirero.android.models.ds

class ReloadMarkConsumed(
    private val loader: SourceLoader
) {
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
