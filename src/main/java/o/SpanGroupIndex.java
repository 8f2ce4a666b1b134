package o;

/**
 * Index of a span group, reported with a PreLayoutSpanMapping.
 */
public interface SpanGroupIndex {
}
