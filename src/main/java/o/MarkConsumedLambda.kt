/*
 * Calls markConsumed on the loader, either as a one-argument suspend function or with no argument.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
    private val loader: SourceLoader,
) : suspend (Any?) -> Unit {
    // value is not used
    override suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }

    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
