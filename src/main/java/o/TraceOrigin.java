/*
 * Abstract visitable node whose accept dispatches to visitTraceOrigin.
 */
package o;

public abstract class TraceOrigin extends VisitableNode {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visitTraceOrigin(this);
    }
}
