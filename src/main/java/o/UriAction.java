/*
 * Action that opens a URI, optionally with child actions passed to the base class. Equality and
 * hash code depend only on the uri, so two actions with the same uri are equal even when their
 * child actions differ. A null uri equals only another null uri and hashes to 0.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;

public final class UriAction extends Action {
    public final String uri;

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null; because the class is final, only UriAction instances get
        // past this check.
        if (!(obj instanceof UriAction)) {
            return false;
        }
        UriAction uriAction = (UriAction) obj;
        if (this.uri != null) {
            z = this.uri.equals(uriAction.uri);
        } else if (uriAction.uri != null) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.uri != null ? this.uri.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = v.a("UriAction{uri='");
        // A null uri is appended as the text "null".
        stringBuilder.append(this.uri);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public UriAction(String str) {
        this.uri = str;
    }

    public UriAction(String str, List<Action> list) {
        super(list);
        this.uri = str;
    }

    @Override
    public final ActionType getType() {
        return ActionType.URI;
    }
}
