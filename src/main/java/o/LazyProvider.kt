/*
 * Defers building a KeyValueSource: invoking this object calls the provider function, which must
 * be assigned first or the lateinit access throws.
 */
package o

import kotlinx.coroutines.CoroutineDispatcher

internal class LazyProvider<Key, Value> : () -> KeyValueSource<Key, Value> {

    internal lateinit var provider: () -> KeyValueSource<Key, Value>
    lateinit var dispatcher: CoroutineDispatcher

    override fun invoke(): KeyValueSource<Key, Value> {
        return provider.invoke()
    }

}
