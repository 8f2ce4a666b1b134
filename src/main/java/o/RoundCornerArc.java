/*
 * Draws a corner as a quarter-circle arc whose radius is size times scale.
 */
package o;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class RoundCornerArc extends CornerTreatment {
    float lastValue = -1.0f;

    @Override
    public final void getCornerPath(final ShapePath sweep, final float angle,
                                final float scale, final float size) {
        // The path starts one radius down the left edge, so the arc sweeps 90 degrees, from 180 to
        // 270, up to the top edge.
        sweep.reset(0.0f, size * scale, 180.0f, 90.0f);
        sweep.addArc(0.0f, 0.0f, size * 2.0f * scale, size * 2.0f * scale, 180.0f, 90.0f);
    }
}
