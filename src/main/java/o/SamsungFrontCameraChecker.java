/*
 * Reports true only when the device brand is Samsung, ignoring case, and the camera's LENS_FACING
 * value is 0, which Camera2 defines as the front lens.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class SamsungFrontCameraChecker implements DeviceQuirk {
    public static boolean isSamsungFrontFacing(CharacteristicsReader characteristicsReader) {
        return Build.BRAND.equalsIgnoreCase("SAMSUNG") && characteristicsReader.get(CameraCharacteristics.LENS_FACING).intValue() == 0;
    }
}
