package o;

/**
 * Target backed by a view; ViewProvider gives the view.
 */
public interface ViewTarget {
}
