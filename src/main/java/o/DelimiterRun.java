/*
 * Describes one run of a delimiter character as a node in a doubly linked list through previous
 * and next. It keeps the text node, the character, whether the run may open or close, and a
 * current and an original length that both start at 1; the interface getters return these fields.
 */
package o;

public final class DelimiterRun implements TracerExtensionsKt {
    public DelimiterRun next;
    public int length = 1;
    public int originalLength = 1;
    public final SpanEventSerializer node;
    public final char delimiterChar;
    public final boolean canOpen;
    public final boolean canClose;
    public DelimiterRun previous;

    public DelimiterRun(SpanEventSerializer node, char delimiterChar, boolean canOpen, boolean canClose, DelimiterRun previous) {
        this.node = node;
        this.delimiterChar = delimiterChar;
        this.canOpen = canOpen;
        this.canClose = canClose;
        this.previous = previous;
    }

    @Override
    public final boolean canOpen() {
        return this.canOpen;
    }

    @Override
    public final boolean canClose() {
        return this.canClose;
    }

    @Override
    public final int length() {
        return this.length;
    }

    @Override
    public final int originalLength() {
        return this.originalLength;
    }
}
