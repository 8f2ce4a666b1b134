/*
 * Models a hide or show action over a list of targets and turns those targets into annotations.
 * Resolution returns a list stored through setCachedAnnotations when there is one. Otherwise it
 * matches named targets against the context's form fields and collects unnamed targets by ID, then
 * loads those IDs from the annotation provider. The union is emitted as a single-item Observable.
 */
package o;

import android.text.TextUtils;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.v1;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class HideAction extends Action {
    public final boolean shouldHide;
    public final List<v1> targets;

    /**
     * When non-null, resolveAnnotations returns this list as is instead of resolving targets; it
     * is set only through setCachedAnnotations.
     */
    private List<Annotation> cachedAnnotations;

    public HideAction(List<v1> targets, boolean shouldHide, List<Action> nextActions) {
        super(nextActions);
        this.shouldHide = shouldHide;
        this.targets = targets;
    }

    @Override
    public ActionType getType() {
        return ActionType.HIDE;
    }

    private AnnotationObservable resolveAnnotations(final DocumentContext context) throws Exception {
        // The lock covers only the cache check; the resolution below runs outside it.
        synchronized (this) {
            if (cachedAnnotations != null) {
                return Observable.just(cachedAnnotations);
            }
        }

        // Sets drop duplicates, so a repeated ID or an annotation matched by several names appears
        // once, and the result keeps no target order.
        final Set<Integer> annotationIds = new HashSet<>(targets.size());
        final Set<Annotation> annotations = new HashSet<>(targets.size());

        // Read once before the loop; when it is false, named targets add nothing and only unnamed
        // targets are resolved.
        final boolean hasFormPermission = uf.j().i();
        for (v1 target : targets) {

            final String fieldName = target.a();

            // Both null and empty names count as unnamed.
            if (TextUtils.isEmpty(fieldName)) {
                // Targets without a name are collected by their annotation IDs.
                annotationIds.add(target.c());
            } else {
                if (hasFormPermission) {
                    for (FormElementCandidate candidate : context.getFormProvider().getFormFields()) {
                        // A candidate matches if its full name, short name, subject or contents
                        // equals the target name ignoring case, so "Total" matches a short name of
                        // "total"; every matching candidate is added, not just the first.
                        if (candidate.getIdentity().fullName.equalsIgnoreCase(fieldName) ||
                                candidate.getIdentity().shortName.equalsIgnoreCase(fieldName) ||
                                candidate.getSubject().equalsIgnoreCase(fieldName) || candidate.getContents().equalsIgnoreCase(fieldName)) {
                            annotations.add(candidate.annotation);
                        }
                    }
                }
            }
        }

        //Add all given id after the names are done
        if (!annotationIds.isEmpty()) {
            // All collected IDs are looked up in one batch call.
            annotations.addAll(context.getAnnotationProvider().getAnnotations(annotationIds));
        }

        return Observable.just(new ArrayList<>(annotations));
    }

    public static void setCachedAnnotations(HideAction action, List annotations) {
        action.cachedAnnotations = annotations;
    }

    /**
     * Lets callers resolve without catching the Exception that resolveAnnotations declares; any
     * throwable still propagates unchanged.
     */
    public static AnnotationObservable resolveAnnotationsFor(HideAction action, DocumentContext context) {
        try {
            return action.resolveAnnotations(context);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HideAction) {
            HideAction that = (HideAction) o;
            // Equality uses only shouldHide and targets, so next actions and cached annotations
            // are not compared; hashCode uses the same two fields.
            return shouldHide == that.shouldHide &&
                    Objects.equals(targets, that.targets);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(shouldHide, targets);
    }

    @Override
    public String toString() {
        return "HideAction{" +
                "shouldHide=" + shouldHide +
                ", targets=" + targets +
                '}';
    }
}
