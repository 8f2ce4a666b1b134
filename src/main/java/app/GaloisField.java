/*
 * Arithmetic tables for a finite field of characteristic 2, shared through six preset static
 * instances. The constructor fills an exponent table by repeated doubling reduced by the primitive
 * value, then inverts it into a log table. multiply turns a product into lookups on summed
 * logarithms, and addition is XOR.
 */
package app;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256_BASE_0 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256 = new GaloisField(301, 256, 1);
    private final int primitive;
    final int size;
    final int generatorBase;
    final int[] expTable;
    final int[] logTable;
    final GaloisPolynomial zero;

    static int addOrSubtract(int first, int second) {
        return first ^ second;
    }

    final int multiply(int first, int second) {
        // Zero has no logarithm, so any product involving zero is returned directly.
        if (first != 0 && second != 0) {
            int[] exponents = this.expTable;
            int[] logarithms = this.logTable;
            // Logarithms are added modulo size - 1; in FIELD_16, 2 * 8 gives logs 1 + 3 = 4, and
            // expTable[4] = 3.
            return exponents[(logarithms[first] + logarithms[second]) % (this.size - 1)];
        } else {
            return 0;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(Integer.toHexString(this.primitive));
        sb.append(',');
        sb.append(this.size);
        sb.append(')');
        return sb.toString();
    }

    private GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int value = 1;
        for (int i = 0; i < size; i += 1) {
            this.expTable[i] = value;
            value = value << 1;
            if (value >= size) {
                // Once doubling reaches size, the value is XORed with primitive and masked to the
                // low bits; for FIELD_16 the sequence runs 1, 2, 4, 8, then 16 becomes (16 ^ 19) &
                // 15 = 3.
                value = (value ^ primitive) & size - 1;
            }
        }
        int i = 0;
        while (i < size - 1) {
            this.logTable[this.expTable[i]] = i;
            i += 1;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
        new GaloisPolynomial(this, new int[]{1});
    }
}
