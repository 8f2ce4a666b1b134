package o;

/*
 * Stand-in for the app's hidden-string decoder (the tables it reads ship empty in this tree).
 * It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class DecoderState {
    public int index, count, position, seed, key, offset;
    public char current, previous;

    /** Decodes nothing: the hidden key schedule is not shipped. */
    public static char[] decode(long key, char[] encoded, int offset) {
        throw new UnsupportedOperationException("hidden string decoder not shipped");
    }
}
