package o;

/**
 * Sinks that content sources write to.
 */
public final class ContentSinks {
    private ContentSinks() {
    }

    public interface ContentSink {
    }
}
