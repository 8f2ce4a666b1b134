/*
 * Holds one int and, when applied to an object, hands that int to it as a ValueTarget, then
 * returns null.
 */
package o;

public final class ExtraValueConsumer implements ObjectCallback {
    public final int value;

    @Override
    public final Object apply(Object obj) {
        int i = this.value;
        ((ValueTarget) obj).applyValue(i);
        return null;
    }

    public ExtraValueConsumer(int i) {
        this.value = i;
    }
}
