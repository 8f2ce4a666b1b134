/*
 * Callback contract for reporting a failure as a single exception.
 */
package o;

public interface ErrorListener {
    public void onError(Exception exception);
}
