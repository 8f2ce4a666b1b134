package o;

/**
 * Base of specifications such as PopupBackground.
 */
public interface BaseSpec {
}
