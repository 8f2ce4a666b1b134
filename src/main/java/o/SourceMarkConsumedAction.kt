/*
 * Marks the loader consumed on each call and ignores the value.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal class SourceMarkConsumedAction(private val loader: SourceLoader) {

    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }

}
