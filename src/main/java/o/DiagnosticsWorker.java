package o;

/*
 * Stand-in for the state object of the app's hidden-string decoders (the tables they read ship
 * empty in this tree). It decodes nothing; it only holds the counters the decoders step through.
 */
public final class DiagnosticsWorker {
    public int index, RemoteActionCompatParcelizer;
    public char current, value, write;
}
