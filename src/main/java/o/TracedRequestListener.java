/*
 * Visitable element whose accept dispatches to visitTracedRequestListener.
 */
package o;

public class TracedRequestListener extends VisitableElement {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visitTracedRequestListener(this);
    }
}
