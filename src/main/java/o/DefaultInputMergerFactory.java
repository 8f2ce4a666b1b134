/*
 * Implements hasOptionsMenu with a write method that always yields null.
 */
package o;

final class DefaultInputMergerFactory extends hasOptionsMenu {
    @Override // o.hasOptionsMenu
    public final isAdded write() {
        return null;
    }
}
