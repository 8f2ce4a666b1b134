/*
 * Supplies a set of selected indexes; being a Set, it holds no duplicates.
 */
package o;

import java.util.Set;

public interface SelectedIndexesProvider {

    Set<Integer> getSelectedIndexes();
}
