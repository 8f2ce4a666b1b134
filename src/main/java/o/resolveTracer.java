/*
 * Abstract start subtype whose read dispatches itself to the visitor's IconCompatParcelizer
 * callback.
 */
package o;

public abstract class resolveTracer extends start {
    @Override // o.start
    public final void read(SpanEventSerializer$Companion visitor) {
        visitor.IconCompatParcelizer(this);
    }
}
