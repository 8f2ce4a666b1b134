/*
 * Declares a nested listener with one callback for dismissal of the set-lock screen.
 */
package o;

public interface LockEvents {

    public interface Listener {
        void onSetLockDismissed();
    }
}
