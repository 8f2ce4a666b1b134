/*
 * A RectMeasure that ignores the rectangle and always yields the float it was built with; equality
 * and hashing depend only on that float.
 */
package app;

import android.graphics.RectF;

import java.util.Arrays;

public final class ConstantFloat implements RectMeasure {
    private final float value;

    public ConstantFloat(float value2) {
        this.value = value2;
    }

    @Override
    public final float getValue(RectF rectF) {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstantFloat)) {
            return false;
        }
        ConstantFloat constantFloat = (ConstantFloat) obj;
        // Uses primitive float comparison, so two distinct instances both holding NaN compare
        // unequal, while 0.0f and -0.0f compare equal.
        if (this.value != constantFloat.value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.value)});
    }
}
