/*
 * Abstract action holding a list of child actions, empty when built without one; each subclass
 * reports its type.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.Collections;
import java.util.List;

public abstract class BaseAction {
    public final List<BaseAction> actions;

    public BaseAction(List<BaseAction> list) {
        this.actions = list;
    }

    protected BaseAction() {
        this.actions = Collections.emptyList();
    }

    public abstract ActionType getType();
}
