/*
 * Mutable holder for one String, set directly or through setValue.
 */
package app;

public final class StringHolder extends ValueHolder {
    public String value;

    public final void setValue(String value) {
        this.value = value;
    }
}
