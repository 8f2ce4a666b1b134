package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Marks the wrapped source loader as consumed when consume runs.
 */
class SourceConsumer(private val loader: SourceLoader) {
    suspend fun consume() {
        loader.markConsumed()
    }
}
