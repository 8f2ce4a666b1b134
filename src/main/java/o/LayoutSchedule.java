/*
 * Abstract base for Schedule implementations that expose a position and a size; copy reads any
 * Schedule's x, y, width and height once and builds a new ScheduleImpl from them.
 */
package o;

public abstract class LayoutSchedule implements Schedule {

    public static Schedule copy(Schedule other) {
        final float x = other.getX();
        final float y = other.getY();
        final float width = other.getWidth();
        final float height = other.getHeight();
        return new ScheduleImpl(x, y, width, height);
    }

    @Override
    public abstract float getY();

    @Override
    public abstract float getHeight();

    @Override
    public abstract float getX();

    @Override
    public abstract float getWidth();
}
