package o;

/**
 * An error event with its message.
 */
public abstract class ErrorEventBase {
    public final String message;

    protected ErrorEventBase(String message) {
        this.message = message;
    }
}
