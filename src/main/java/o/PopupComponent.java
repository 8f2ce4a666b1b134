package o;

/**
 * A component of a popup.
 */
public interface PopupComponent {
}
