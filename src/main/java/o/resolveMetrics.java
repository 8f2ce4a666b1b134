/*
 * Visitor dispatch: read hands this object to the visitor's RemoteActionCompatParcelizer callback.
 */
package o;

public class resolveMetrics extends interceptAndTrace {
    @Override // o.interceptAndTrace
    public final void read(SpanEventSerializer$Companion visitor) {
        visitor.RemoteActionCompatParcelizer(this);
    }
}
