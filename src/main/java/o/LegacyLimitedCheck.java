/*
 * Returns true only for a camera at hardware level 2 (legacy) on a device running API level 21;
 * version() reports 2.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class LegacyLimitedCheck implements CameraVersioned
{
    public static boolean isLegacyLimited(final CharacteristicsSource characteristicsSource) {
        final Integer level = characteristicsSource.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == 2 && Build.VERSION.SDK_INT == 21;
    }
    
    @Override
    public int version() {
        return 2;
    }
}
