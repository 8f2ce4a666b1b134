/*
 * Abstract source of a time value and an offset, both int milliseconds.
 */
package o;

public abstract class TimeSource {
  TimeSource() {}

  public abstract int getTimeMillis();

  public abstract int getOffsetMillis();
}
