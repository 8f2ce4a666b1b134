/*
 * Holds a nullable launch path and the actions that follow it; equality and hashing use only the
 * path.
 */
package o

import com.pspdfkit.annotations.actions.ActionType
import java.util.Objects

class LaunchAction constructor(val path: String?, nextActions: List<BaseAction>) :
    BaseAction(nextActions) {
    override fun getType(): ActionType {
        return ActionType.LAUNCH
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LaunchAction) return false
        // Objects.equals treats two null paths as equal without throwing.
        return Objects.equals(path, o.path)
    }

    override fun hashCode(): Int {
        // Objects.hash wraps the path in an array, so a null path still yields a hash.
        return Objects.hash(path)
    }

    override fun toString(): String {
        return "LaunchAction{" +
                "path='" + path + '\'' +
                "} "
    }
}
