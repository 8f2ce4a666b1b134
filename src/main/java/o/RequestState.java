package o;

/**
 * The state a PropertyDescription records.
 */
public interface RequestState {
}
