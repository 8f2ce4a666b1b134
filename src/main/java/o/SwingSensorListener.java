package o;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SwingSensorListener implements SensorEventListener {
  private final float[] filtered = new float[3];

  private final SwingListener listener;

  /**
   * Starts at -1, so zone +1 and zone -1 do nothing until a zone-0 reading sets state 0.
   */
  private int state = -1;

  private int zone = 0;

  private long lastChangeTime = -1;

  public SwingSensorListener(SwingListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    final float values[] = event.values;

    // software low pass filter
    final float alpha = 0.7f;
    for (int i = 0; i < 3; i++) {
      // Each reading moves the filtered value 70% toward the raw one, starting from zero.
      filtered[i] = filtered[i] + alpha * (values[i] - filtered[i]);
    }
    final float z = filtered[2];
    final float len2 =
        filtered[0] * filtered[0] + filtered[1] * filtered[1] + filtered[2] * filtered[2];

    int oldZone = zone;

    // zone is -1 or +1 when the Z axis carries roughly one gravity in either direction,
    // and 0 otherwise or when the total acceleration is outside 7.8..11.8 m/s^2
    zone = 0;
    if ((z > 7.8f) && (z < 11.8f)) {
      zone = -1;
    }
    if ((z < -7.8f) && (z > -11.8f)) {
      zone = +1;
    }
    // Squared magnitude avoids a square root: 60.84 is 7.8 squared, 139.24 is 11.8 squared.
    if ((len2 < 60.840004f) || (len2 > 139.24f)) {
      zone = 0;
    }

    if (oldZone != zone) {
      lastChangeTime = event.timestamp;
    }

    // these are in nanoseconds
    long t = event.timestamp - lastChangeTime;

    switch (zone) {
      case +1:
        if (t > 250000000) // 1/4 second
        {
          // we have moved in the zone long enough
          if (state == 0) {
            LogUtils.logStateChange();
            state = 1;
          }
        }
        break;

      case 0:
        if (t > 1000000000) // 1 second
        {
          if (state != 0) {
            LogUtils.logStateChange();
            state = 0;
          }
        }
        break;

      case -1:
        if (t > 250000000) // 1/4 second
        {
          // we have moved in the zone long enough
          if (state == 1) {
            LogUtils.logStateChange();
            state = 0;
            // A swing is zone +1 held past 1/4 second, then zone -1 held past 1/4 second.
            listener.onSwing();
          }
        }
        break;
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  public interface SwingListener {
    void onSwing();
  }
}
