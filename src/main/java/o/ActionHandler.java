package o;

/**
 * Handles a click; ActionClickListener calls handleClick(handler).
 * The static form hands the call to the given instance.
 */
public interface ActionHandler {
    void handleClick();

    static void handleClick(ActionHandler target) {
        target.handleClick();
    }
}
