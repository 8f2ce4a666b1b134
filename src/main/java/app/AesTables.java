package app;

/*
 * Stand-in for the app's AES tables (S-box, inverse round tables, key schedule) used to decrypt its
 * hidden assets. The tables ship empty and nothing is decoded: a path that reaches them fails here,
 * as the integrity guard does.
 */
final class AesTables {
    static final byte[] SBOX = {};
    static final int[] TABLE_0 = {};
    static final int[] TABLE_1 = {};
    static final int[] TABLE_2 = {};
    static final int[] TABLE_3 = {};

    private AesTables() {
    }

    /** Decodes nothing: the key schedule is not shipped. */
    static int[] expandKey(byte[] key, int rounds) {
        throw new UnsupportedOperationException("hidden key schedule not shipped");
    }
}
