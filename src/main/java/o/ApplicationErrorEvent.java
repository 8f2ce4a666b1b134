/*
 * Error event whose only behaviour is to pass its message string unchanged to ErrorEventBase.
 */
package o;

public final class ApplicationErrorEvent extends ErrorEventBase {
    public ApplicationErrorEvent(String str) {
        super(str);
    }
}
