package o;

/**
 * Target of item clicks. handler (and the static onClicked) hand the click to the target.
 */
public abstract class ClickTarget {
    public static final Handler handler = ClickTarget::onClicked;

    public abstract void onClick();

    public static void onClicked(ClickTarget target) {
        target.onClick();
    }

    public interface Handler {
        void onClicked(ClickTarget target);
    }
}
