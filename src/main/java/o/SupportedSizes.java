/*
 * Collects a camera's supported output sizes from its stream configuration map: for format 34 on
 * API 23 and later, and for SurfaceTexture outputs on earlier versions. A missing map or a null
 * size array yields an empty list. isLegacy checks the hardware level value separately.
 */
package o;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SupportedSizes implements DeviceQuirk
{
    public final List<Size> sizes;
    
    public static boolean isLegacy(final CharacteristicsReader set) {
        // A missing hardware level (null) counts as not legacy.
        final Integer n = (Integer) set.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        return n != null && n == 2;
    }
    
    public SupportedSizes(final CharacteristicsReader set) {
        final StreamConfigurationMap streamConfigurationMap = set.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] outputSizes;
        if (streamConfigurationMap != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // 34 is ImageFormat.PRIVATE
                outputSizes = streamConfigurationMap.getOutputSizes(34);
            }
            else {
                outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
            }
        }
        else {
            outputSizes = null;
        }
        List<Size> sizes;
        if (outputSizes != null) {
            // The array is cloned so the list does not share storage with what getOutputSizes
            // returned; the list is fixed-size here and immutable in the empty case.
            sizes = Arrays.asList((Size[])outputSizes.clone());
        }
        else {
            sizes = Collections.emptyList();
        }
        this.sizes = sizes;
    }
}
