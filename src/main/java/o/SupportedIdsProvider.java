package o;

import java.util.Set;

/**
 * Gives the ids an object supports.
 */
public interface SupportedIdsProvider {
    Set<Integer> getSupportedIds();
}
