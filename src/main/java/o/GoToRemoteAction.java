/*
 * Holds an action that targets a page in another PDF by path and index. Follow-up actions are
 * passed to Action. Equality and hashing use only the path and page.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.va;

import java.util.List;
import java.util.Objects;

/**
 * Represents a "go to remote" action.
 */
public final class GoToRemoteAction extends Action {

    /** The remote PDF path. */
    public final String pdfPath;

    /** The target page index. */
    public final int pageIndex;

    public GoToRemoteAction(final String pdfPath, final int pageIndex, final List<Action> nextActions) {
        super(nextActions);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
    }

    @Override
    public ActionType getType() {
        return ActionType.GOTO_REMOTE;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof GoToRemoteAction)) return false;
        final GoToRemoteAction that = (GoToRemoteAction) o;
        // The follow-up action lists are ignored here, so actions with the same path and page are
        // equal even if their chains differ; a null path is compared safely.
        return pageIndex == that.pageIndex && Objects.equals(pdfPath, that.pdfPath);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping equal objects' hashes equal.
        return Objects.hash(pdfPath, pageIndex);
    }

    @Override
    public String toString() {
        return va.a(com.pspdfkit.internal.v.a("GoToRemoteAction{pdfPath='"), pdfPath, '\'', ", pageIndex=")
                .append(pageIndex).append("}").toString();
    }
}
