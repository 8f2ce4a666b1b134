/*
 * Base for handlers that build log fields and trace items. Subclasses supply both factories, and
 * the checks default to false while the hooks do nothing.
 */
package o;

public abstract class AbstractSpanHandler {
    public abstract LogFieldSet createLogFields(LogFieldSource source);

    public abstract TraceItem createTrace();

    public boolean accepts(TraceItem item) {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public void onReset() {
    }

    public void onSerialize(SerializationContext context) {
    }

    public void onText(CharSequence text) {
    }
}
