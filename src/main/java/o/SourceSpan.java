package o;

/**
 * The span of source that a TextSource gives with its text.
 */
public interface SourceSpan {
}
