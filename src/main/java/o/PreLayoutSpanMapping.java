package o;

/**
 * Span mapping before layout, reported to a SpanMappingListener.
 */
public interface PreLayoutSpanMapping<T> {
}
