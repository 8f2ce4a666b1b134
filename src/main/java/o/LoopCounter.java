package o;

/*
 * Stand-in for the loop state of the app's hidden-string decoders (the tables they read ship empty in
 * this tree). It decodes nothing.
 */
public final class LoopCounter {
    public int index;
}
