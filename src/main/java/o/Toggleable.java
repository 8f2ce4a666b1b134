/*
 * A toggled state that can be read and set.
 */
package o;

public interface Toggleable {
    boolean isToggled();

    void setToggled(final boolean p0);
}
