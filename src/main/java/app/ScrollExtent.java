/*
 * Base for extents with public start and end bounds that subclasses act on through process.
 */
package app;

public abstract class ScrollExtent {
    public ScrollExtent() {
    }

    public ScrollExtent(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void process(ExtentTarget context);

    public int start;
    public int end;
}
