/*
 * Holds a fixed integer value and name pair. It compares equal to any Quality.ConstantQuality
 * whose getters report the same value and name, and hashes both fields together.
 */
package o;

final class ConstantQualityValue extends Quality.ConstantQuality {
    private final int value;

    private final String name;

    ConstantQualityValue(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    final int getValue() {
        return value;
    }

    @Override
    final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return "ConstantQuality{value=" + value +
                ", name=" + name +
                "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Quality.ConstantQuality) {
            Quality.ConstantQuality event = (Quality.ConstantQuality) obj;
            // name must be non-null here and in hashCode, since both call methods on it; the
            // constructor does not check it.
            return (value == event.getValue() && name.equals(event.getName()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (name.hashCode() ^ ((value ^ 1000003) * 1000003));
    }
}
