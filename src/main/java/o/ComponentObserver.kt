/*
 * Reacts to each change notification by calling ComponentManager.handleChange with the manager
 * given at construction, and ignores the changed value.
 */
package o

import com.prirero.android.di.ComponentManager

class ComponentObserver : `InputMethodManagerImpl$imm$2`<Any?> {
    constructor(componentManager: ComponentManager?) {
        this.componentManager = componentManager
    }

    override fun onChanged(t: Any?) {
        ComponentManager.handleChange(componentManager)
    }

    /**
     * It is set only by the constructor and stays null if null was passed.
     */
    private var componentManager: ComponentManager? = null
}
