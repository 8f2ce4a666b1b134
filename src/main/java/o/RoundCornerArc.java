package o;

public final class RoundCornerArc extends CornerShape {
    float lastValue = -1.0f;

    @Override
    public final void buildPath(final PathBuilder sweep, final float angle,
                                final float scale, final float size) {
        // Size 4 at scale 2 starts at (0, 8) and arcs within a 16 by 16 bounding box.
        sweep.reset(0.0f, size * scale, 180.0f, 90.0f);
        sweep.addArc(0.0f, 0.0f, size * 2.0f * scale, size * 2.0f * scale, 180.0f, 90.0f);
    }
}
