/*
 * Encrypts or decrypts one block held as two 32-bit halves with a Feistel network, using
 * caller-supplied subkeys and four substitution tables, and writes the two result words to out.
 */
package o;

public final class NetworkType {
    // Feistel rounds over one two-word block; decryption walks the subkeys in reverse order.
    public static void processBlock(
        final int inLeft,
        final int inRight,
        final boolean encryption,
        final int rounds,
        final int[] keyData,
        final int[][] sBoxes,
        final int[] out
    ) {
        // keyData is reversed in place and restored before returning, so no concurrent call may
        // share it; with 16 rounds and 18 subkeys, decryption runs the rounds on entries 17 down
        // to 2, then uses 1 and 0.
        if (!encryption) {
            reverse(keyData);
        }

        int left = inLeft;
        int right = inRight;

        int i = 0;
        while (i < rounds) {
            final int temp = left ^ keyData[i];
            // temp >>> 24 is already 0 to 255, so only the lower three bytes need masking.
            left = right
                ^ (sBoxes[0][(temp >>> 24)] + sBoxes[1][(temp >>> 16) & 0xff]
                    ^ sBoxes[2][(temp >>> 8) & 0xff])
                + sBoxes[3][temp & 0xff];
            right = temp;

            i++;
        }

        final int temp = left ^ keyData[keyData.length - 2];
        final int answer = right ^ keyData[keyData.length - 1];

        if (!encryption) {
            reverse(keyData);
        }

        out[0] = answer;
        out[1] = temp;
    }

    private static void reverse(final int[] s) {
        for (int i = 0; i < s.length / 2; ++i) {
            final int temp = s[i];
            s[i] = s[s.length - i - 1];
            s[s.length - i - 1] = temp;
        }
    }
}
