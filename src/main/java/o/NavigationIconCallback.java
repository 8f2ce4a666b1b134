/*
 * A ValueCallback whose accept ignores every value it receives.
 */
package o;

public final class NavigationIconCallback implements ValueCallback {
    @Override
    public final void accept(Object obj) {
    }
}
