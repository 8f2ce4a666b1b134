package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
    private val loader: SourceLoader
) : suspend (Any?) -> Unit {

    /**
     * The received value is ignored; only the loader is marked consumed.
     */
    override suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
