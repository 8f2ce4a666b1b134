/*
 * Suspend callback that marks the loader consumed each time it runs, ignoring the value.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal class SourceConsumedAction(private val loader: SourceLoader) {

    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
