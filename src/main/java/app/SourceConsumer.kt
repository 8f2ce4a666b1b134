/*
 * Marks the given SourceLoader as consumed; callable from coroutine code.
 */
package app

import com.prirero.android.models.ds.SourceLoader

suspend fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
