package o;

import android.os.Bundle;

/** Logs analytics events by name and parameters. */
public interface EventLogger {
  /**
   * Implementations may block until the event is confirmed or times out.
   */
  void logAndAwait(String name, Bundle params);
}
