package o;

/**
 * A prompt about an error; ErrorSentClickListener calls handleClick(prompt).
 * The static form hands the call to the given instance.
 */
public interface ErrorPrompt {
    void handleClick();

    static void handleClick(ErrorPrompt target) {
        target.handleClick();
    }
}
