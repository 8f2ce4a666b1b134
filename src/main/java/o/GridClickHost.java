package o;

/**
 * Holds the listener that clicks are forwarded to; it must be set before a click arrives.
 */
public abstract class GridClickHost {
    public Listener listener;

    public interface Listener {
        void onGridClicked();
    }
}
