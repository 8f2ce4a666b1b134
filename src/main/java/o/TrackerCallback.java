/*
 * Single-method callback that receives each event as a string.
 */
package o;

public interface TrackerCallback {
  void onEvent(final String msg);
}
