/*
 * Ignores the value it receives and just tells the loader to mark its source consumed.
 */
package com.prirero.android.bottombar.data

import com.prirero.android.models.ds.SourceLoader

class ConsumeLambda(
    private val loader: SourceLoader
) {
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
