/*
 * Calls markConsumed on the given source loader; nothing else happens.
 */
package com.prirero.android.bottombar

import com.prirero.android.models.ds.SourceLoader

suspend fun fetchSourceLoad16(                    
    sourceLoader: SourceLoader
) {
    sourceLoader.markConsumed()
}
