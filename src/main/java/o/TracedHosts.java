package o;

/**
 * Double dispatch: the final accept calls visitTracedHosts in every subclass.
 */
public class TracedHosts extends VisitableElement {
    public TracedHosts(){}

    // Separate constructor signature; the byte argument is ignored.
    public TracedHosts(byte b) {}

    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visitTracedHosts(this);
    }
}
