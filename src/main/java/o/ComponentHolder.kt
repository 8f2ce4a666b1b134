package o

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * Lazily creates and holds the single [Component] instance.
 */
object ComponentHolder {

    /**
     * Provider to take the component from on first use; cleared once the component exists.
     */
    private var componentProvider: ComponentProvider? = null

    /**
     * The cached component.
     */
    @Volatile
    private var component: Component? = null

    /**
     * Returns the cached [Component], creating it on first use.
     */
    @JvmStatic
    fun getComponent(targetContext: Context): Component = component ?: createComponent(targetContext)

    /**
     * Takes the component from the pending provider, else from the application context of
     * [targetContext] when it is a [ComponentProvider], else builds a new one.
     */
    private fun createComponent(
        targetContext: Context
    ): Component = synchronized(this) {
        // Checked again under the lock, so concurrent first calls build only one component.
        component ?: run {
            component = componentProvider?.provideComponent()
                ?: (targetContext.applicationContext as? ComponentProvider)?.provideComponent()
                ?: Component.Builder(targetContext).build()
            // Cleared after use so the provider is neither consulted again nor kept alive.
            componentProvider = null
            // Never null here: every branch above yields a component.
            component!!
        }
    }
}
