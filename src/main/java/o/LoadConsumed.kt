/*
 * Calls the loader's markConsumed for every element and passes each element on unchanged.
 */
package o

import com.prirero.android.models.ds.SourceLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

fun <T> Flow<T>.markConsumed(loader: SourceLoader): Flow<T> = onEach {
    loader.markConsumed()
}
