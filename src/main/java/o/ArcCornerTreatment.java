/*
 * Draws one corner into a ShapePath: a single addArc call whose second argument is n3 * n2, then a
 * straight line to the point (n3 * n2, 0).
 */
package o;

public final class ArcCornerTreatment extends CornerTreatment
{
    float previousValue;
    
    public ArcCornerTreatment() {
        this.previousValue = -1.0f;
    }
    
    @Override
    public final void getCornerPath(final ShapePath shapePath, final float n, final float n2, final float n3) {
        shapePath.addArc(0.0f, n3 * n2, 180.0f, 90.0f);
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (n3 * n2, 0); for example n3 = 2 and
        // n2 = 4 give (8, 0).
        shapePath.lineTo((float)(Math.sin(Math.toRadians(90.0)) * n3 * n2), (float)(Math.sin(Math.toRadians(0.0)) * n3 * n2));
    }
}
