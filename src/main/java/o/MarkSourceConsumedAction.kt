package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Marks the given source loader as consumed.
 */
fun SourceLoaderAction(
    source: SourceLoader
) {
    // Delegates to the loader; this function keeps no state.
    source.markConsumed()
}
