/*
 * Keeps the four values from construction in final fields and returns them unchanged, so an
 * instance never changes after it is built.
 */
package o;

/**
 * LayoutSchedule holding four fixed values.
 */
final class ScheduleImpl extends LayoutSchedule {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /**
     * Values are stored as given, with no range checks.
     */
    ScheduleImpl(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
