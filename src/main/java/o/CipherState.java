package o;

/*
 * Stand-in for the app's hidden-string decoder (the tables it reads ship empty in this tree).
 * It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class CipherState {
    public int index, count, position, left, right, offset;
    public int firstRow, firstColumn, secondRow, secondColumn;
    public long key;
    public char current, previous, first, second, value;

    private static UnsupportedOperationException notShipped() {
        return new UnsupportedOperationException("hidden string decoder not shipped");
    }

    public static void reverseKeys(int[] keys) { throw notShipped(); }

    public static void mixKeys(int[] keys) { throw notShipped(); }

    public static void mixKey(int[] keys) { throw notShipped(); }

    public static void permuteKeys(int[] keys) { throw notShipped(); }

    public static int roundFunction(int value) { throw notShipped(); }

    public static int feistel(int value) { throw notShipped(); }

    public static char[] prepare(long key, char[] encoded, int seed) { throw notShipped(); }
}
