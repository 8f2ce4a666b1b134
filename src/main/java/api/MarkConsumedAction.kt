/*
 * Returns a suspend action that ignores its argument and calls markConsumed.
 */
package api

import com.prirero.android.models.ds.SourceLoader

fun SourceLoader.markConsumedAction(): suspend (Any?) -> Unit = {
    markConsumed()
}
