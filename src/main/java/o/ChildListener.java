/*
 * Callbacks for a child being attached, changed and detached.
 */
package o;

public interface ChildListener {

    void onAttach();

    void onChange();

    void onDetach();
}
