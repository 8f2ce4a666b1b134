package o;

/**
 * State at the start of a fill.
 */
public interface FillStartState {
}
