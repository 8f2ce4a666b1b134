package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(private val loader: SourceLoader) {
    /**
     * Delegates directly, so any exception from markConsumed reaches the caller unhandled.
     */
    suspend operator fun invoke() { loader.markConsumed() }
}
