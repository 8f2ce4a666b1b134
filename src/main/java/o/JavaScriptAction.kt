/*
 * Holds the script of a JavaScript action and the actions that follow it; equality and hashing
 * depend on the script alone.
 */
package o

import com.pspdfkit.annotations.actions.ActionType

class JavaScriptAction constructor(javaScript: String?, nextActions: List<BaseAction>) :
    BaseAction(nextActions) {
    val javaScript: String

    init {
        // A null script is stored as the empty string, so a null script and an empty script
        // compare equal.
        this.javaScript = javaScript ?: ""
    }

    override fun getType(): ActionType {
        return ActionType.JAVASCRIPT
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is JavaScriptAction) return false
        return javaScript == o.javaScript
    }

    override fun hashCode(): Int {
        return javaScript.hashCode()
    }
}
