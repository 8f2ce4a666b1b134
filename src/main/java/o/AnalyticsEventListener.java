package o;

import android.os.Bundle;

/** Receives analytics events by name and parameters. */
public interface AnalyticsEventListener {
  /**
   * Implemented by waiters that await "_ae" and by JSON forwarders.
   */
  void onEvent(String name, Bundle params);
}
