/*
 * Writes each accepted content source into the sink fixed at construction; a non-ContentSource
 * argument throws ClassCastException.
 */
package o;

public final class ContentSinkConsumer implements ValueConsumer {
    public final ContentSinks.ContentSink sink;

    public ContentSinkConsumer(ContentSinks.ContentSink contentSink) {
        sink = contentSink;
    }

    @Override
    public final void accept(Object object) {
        ((ContentSources.ContentSource) object).writeTo(sink);
    }
}
