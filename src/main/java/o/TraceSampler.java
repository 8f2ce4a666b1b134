/*
 * Visitable node whose accept dispatches to visitor.visitTraceSampler.
 */
package o;

public final class TraceSampler extends VisitableNode {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visitTraceSampler(this);
    }
}
