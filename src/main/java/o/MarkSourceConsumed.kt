/*
 * Suspending wrapper that marks the given source loader as consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

suspend fun markSourceConsumed(loader: SourceLoader) {
	loader.markConsumed()
}
