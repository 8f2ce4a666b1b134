/*
 * Callback set for checks, varargs setFocusedView dispatch, and text.
 */
package o;

public interface ResultSink {
    boolean check();

    void dispatch(setFocusedView... views);

    void onText(String str);
}
