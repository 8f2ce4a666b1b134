/*
 * Wraps one non-null value as an identifier that equals any AbstractIdentifier holding an equal
 * value. The hash is the value's hash XORed with a constant, so equal values still hash alike.
 */
package o;

final class Identifier extends AbstractIdentifier {
    private final Object value;

    Identifier(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Null value");
        }
        this.value = obj;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "Identifier{value=" + this.value + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractIdentifier) {
            return this.value.equals(((AbstractIdentifier) obj).getValue());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() ^ 1000003;
    }
}
