/*
 * Turns a pair of matching single-character delimiter runs into emphasis. delimiterUse decides how
 * many characters a pair consumes, and process then wraps every node between the two delimiters in
 * an emphasis or strong-emphasis node. The same character both opens and closes.
 */
package o;

public abstract class AbstractCharacterRule implements DelimiterHandler {
    private final char symbol;

    protected AbstractCharacterRule(char c) {
        this.symbol = c;
    }

    @Override
    public final char startChar() {
        return this.symbol;
    }

    @Override
    public final char endChar() {
        return this.symbol;
    }

    @Override
    public final int delimiterUse(DelimiterGroup opener, DelimiterGroup closer) {
        // A run that can act both ways blocks a match when the lengths sum to a multiple of three
        // and the closer alone does not. For example, opener 1 and closer 2 give a sum of 3, so
        // the result is 0 and no match is made.
        if ((opener.canClose() || closer.canOpen()) && closer.originalLength() % 3 != 0 && (opener.originalLength() + closer.originalLength()) % 3 == 0) {
            return 0;
        }
        // Two characters are consumed only when both runs still have at least two left, which
        // gives strong emphasis; otherwise one is consumed, which gives plain emphasis.
        return (opener.currentLength() < 2 || closer.currentLength() < 2) ? 1 : 2;
    }

    @Override
    public final void process(TextNode opener, TextNode closer, int use) {
        MarkdownNode wrapper;
        if (use == 1) {
            // A use of exactly 1 gives plain emphasis, and any other value gives strong.
            wrapper = new EmphasisNode((byte) 0);
        } else {
            wrapper = new StrongEmphasisNode((byte) 0);
        }
        MarkdownNode next;
        // The successor is read first because appending moves the node.
        for (MarkdownNode node = opener.next; node != null && node != closer; node = next) {
            next = node.next;
            wrapper.appendChild(node);
        }
        // The wrapper goes right after the opener, so it now holds the nodes that used to sit
        // between opener and closer.
        opener.insertAfter(wrapper);
    }

    @Override
    public final int minLength() {
        return 1;
    }
}
