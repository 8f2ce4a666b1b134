/*
 * Registers a getView under a string key, and unregisters by key.
 */
package o;

public interface requireActivity {
    void register(String str, getView getview);

    void unregister(String str);
}
