/*
 * Suspending wrapper making the same single call, marking the loader consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

suspend fun markSourceConsumedAgain(loader: SourceLoader) {
	loader.markConsumed()
}
