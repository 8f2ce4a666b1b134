package o;

/**
 * Decoder stand-in: holds the block state of AgendaFiltersFragment's name-decoding loop (index, left,
 * right) with the called members. It decodes nothing: expandKey leaves the keys as they are and the
 * round function gives 0; the tables it would read are empty.
 */
public final class TeaCipher {
    public int index;
    public int left;
    public int right;

    public static void expandKey(int[] roundKeys) {
    }

    public static int f(int half) {
        return 0;
    }
}
