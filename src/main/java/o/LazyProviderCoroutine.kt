/*
 * Exposes a LazyProvider's source factory as a suspend call that runs the provider directly on the
 * caller's context.
 */
package o

internal class LazyProviderCoroutine(val enabled: LazyProvider<*, *>) {

    suspend fun invokeSuspend(): KeyValueSource<*, *> {
        return enabled.provider.invoke()
    }

}
