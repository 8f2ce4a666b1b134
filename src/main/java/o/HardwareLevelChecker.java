/*
 * Tells whether camera characteristics report the LEGACY supported hardware level.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;

public class HardwareLevelChecker implements DeviceQuirk {
    public static boolean isLegacyHardware(CameraCharacteristicsHolder cameraCharacteristicsCompat) {
        Integer hardwareLevel = (Integer) cameraCharacteristicsCompat
                .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // The null check avoids unboxing a missing key, so an absent level counts as not legacy.
        return hardwareLevel != null
                && hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
