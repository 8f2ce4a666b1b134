package o;

/**
 * Configuration of a view; ResizingConfig is one.
 */
public interface ViewConfig {
}
