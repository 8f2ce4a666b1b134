package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
    private val loader: SourceLoader,
) {
    // value is not used
    suspend operator fun invoke(value: Any?) {
        // Called only for its effect on the loader; nothing is emitted.
        loader.markConsumed()
    }
}
