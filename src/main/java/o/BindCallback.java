package o;

/**
 * The callback a {@link ViewBinder} reports through (ViewBinder.setCallback). Nothing in the code
 * calls a member on it, so it declares none.
 */
public interface BindCallback {
}
