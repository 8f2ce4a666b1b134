/*
 * Edge treatment that adds a fixed offset to the offset reported by another treatment and never
 * returns less than zero. The constructor folds nested offset treatments into one, so every
 * instance wraps a treatment that is not itself an offset. equals and hashCode depend on the
 * wrapped treatment and the total offset.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetEdgeTreatment implements EdgeTreatment
{
    private final EdgeTreatment wrapped;
    private final float offset;
    
    public OffsetEdgeTreatment(float n, EdgeTreatment wrapped) {
        // Unwrap nested offsets so that only a single level of wrapping remains
        while (wrapped instanceof OffsetEdgeTreatment) {
            // For example, new OffsetEdgeTreatment(2, new OffsetEdgeTreatment(3, base)) stores
            // base with an offset of 5.
            n += ((OffsetEdgeTreatment)wrapped).offset;
            wrapped = ((OffsetEdgeTreatment)wrapped).wrapped;
        }
        this.wrapped = wrapped;
        this.offset = n;
    }
    
    @Override
    public final float getEdgeOffset(final RectF rectF) {
        // The sum is clamped at zero; e.g. a wrapped value of 4 with offset -6 gives 0.
        return Math.max(0.0f, this.wrapped.getEdgeOffset(rectF) + this.offset);
    }
    
    @Override
    public final boolean equals(final Object o) {
        final boolean b = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetEdgeTreatment)) {
            return false;
        }
        final OffsetEdgeTreatment offsetEdgeTreatment = (OffsetEdgeTreatment)o;
        // Instances are equal only when their wrapped treatments are equal and their offsets are
        // exactly equal as floats.
        return this.wrapped.equals(offsetEdgeTreatment.wrapped) && this.offset == offsetEdgeTreatment.offset && b;
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.wrapped, this.offset });
    }
}
