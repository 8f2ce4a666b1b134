/*
 * Registration contract for PagerCallback objects, implemented by PagerEventDispatcher.
 */
package o;

public interface PagerListener {
    void addCallback(final PagerCallback callback);

    void removeCallback(final PagerCallback callback);
}
