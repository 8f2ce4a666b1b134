package o;

/*
 * Stand-in for the loop state of the auto-scrolling pager's hidden-string decoder (read and write
 * positions). It decodes nothing; the decoder's tables ship empty.
 */
public final class Worker {
    public int read, write;
}
