/*
 * Reads the system animator duration scale: the global setting on API 17 and later, the system
 * setting on API 16, and 1.0 on older releases or when no value is stored.
 */
package app;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public class AnimationSettings {
  @SuppressWarnings("deprecation")
  public static float getAnimatorDurationScale(ContentResolver contentResolver) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Settings.Global.getFloat(
          contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F);
    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
      return Settings.System.getFloat(
          contentResolver, Settings.System.ANIMATOR_DURATION_SCALE, 1.0F);
    } else {
      return 1.0f;
    }
  }
}
