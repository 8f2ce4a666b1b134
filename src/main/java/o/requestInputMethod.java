/*
 * Narrows a collection of onClick items and exposes an integer priority.
 */
package o;

import java.util.Collection;

public interface requestInputMethod {
    Collection<? extends onClick> filter(Collection<? extends onClick> collection);

    int getPriority();
}
