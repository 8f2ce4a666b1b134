package o;

/**
 * Controller of a file lock; FileLockClickListener calls handleClick(controller).
 * The static form hands the call to the given instance.
 */
public interface FileLockController {
    void handleClick();

    static void handleClick(FileLockController target) {
        target.handleClick();
    }
}
