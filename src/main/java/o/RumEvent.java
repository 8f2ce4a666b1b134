package o;

/**
 * An event a RumWriter writes.
 */
public interface RumEvent {
}
