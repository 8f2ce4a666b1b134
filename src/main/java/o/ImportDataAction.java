/*
 * Action whose type is ActionType.IMPORT_DATA; the given list of actions is handed to BaseAction.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class ImportDataAction extends BaseAction {
    public ImportDataAction(List<BaseAction> list) {
        super(list);
    }

    @Override // o.BaseAction
    public final ActionType getType() {
        return ActionType.IMPORT_DATA;
    }
}
