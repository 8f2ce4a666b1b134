package o;

/**
 * Container that a ScreenHolder belongs to.
 */
public interface ScreenContainer {
}
