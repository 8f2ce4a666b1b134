/*
 * Marks a SourceLoader as consumed; a thin suspend wrapper around its markConsumed call.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal suspend fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
