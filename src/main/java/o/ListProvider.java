package o;

import java.util.List;

/**
 * Gives a list for a tracker, up to count items; may return null.
 */
public interface ListProvider {
    List getList(Tracker tracker, int count);
}
