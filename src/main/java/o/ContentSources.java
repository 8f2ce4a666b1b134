/*
 * Declares content sources, each of which writes its content into a given sink.
 */
package o;

/**
 * Sources of content.
 */
public final class ContentSources {
    private ContentSources() {
    }

    public interface ContentSource {
        void writeTo(ContentSinks.ContentSink sink);
    }
}
