/*
 * Node that carries an operation name; read hands this node to the serializer.
 */
package o;

public class LocalTracerSpan extends VisitableNode {
    public String operationName;

    @Override
    public final void read(SpanEventSerializer$Companion serializer) {
        serializer.AudioAttributesCompatParcelizer(this);
    }
}
