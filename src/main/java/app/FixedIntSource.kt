/*
 * A value source whose get() returns 4 on every call, plus a nested StateRegistry that passes
 * canSave, restore, saveAll and registerProvider straight through to the registry it wraps and
 * also holds an onDispose callback. The nested companion exposes one shared FixedIntSource as
 * INSTANCE.
 */
package app

class FixedIntSource : ValueSources.ValueSource<Int> {
    override fun get(): Int = 4

    // Delegates every call to the wrapped registry and keeps a dispose callback.
    class DisposableRegistry(
        private val delegate: StateRegistry,
        @JvmField val onDispose: () -> Unit
    ) : StateRegistry {
        override fun canSave(value: Any): Boolean {
            return delegate.canSave(value)
        }

        override fun restore(key: String): Any? {
            return delegate.restore(key)
        }

        override fun saveAll(): Map<String, List<Any?>> {
            return delegate.saveAll()
        }

        override fun registerProvider(key: String, provider: () -> Any?): StateRegistry.Registration {
            return delegate.registerProvider(key, provider)
        }

        companion object {
            @JvmField
            val INSTANCE = FixedIntSource()
        }
    }
}
