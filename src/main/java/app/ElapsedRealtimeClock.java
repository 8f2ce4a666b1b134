/*
 * Clock backed by SystemClock.elapsedRealtime, milliseconds since boot.
 */
package app;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements Clock {
   @Override
   public final long getTime() {
      return SystemClock.elapsedRealtime();
   }
}
