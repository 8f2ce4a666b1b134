package o;

/**
 * A rectangle given by position and size.
 */
public interface Schedule {
    float getX();

    float getY();

    float getWidth();

    float getHeight();
}
