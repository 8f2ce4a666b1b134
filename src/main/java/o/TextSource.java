/*
 * Supplies a piece of text together with its source span.
 */
package o;

public interface TextSource {
    CharSequence text();

    SourceSpan sourceSpan();
}
