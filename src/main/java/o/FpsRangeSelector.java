/*
 * Picks one auto-exposure target frame-rate range from a camera's characteristics at construction
 * and exposes it as fpsRange. fpsRange is null when the camera lists no ranges, or none whose
 * normalized upper bound is 30. A static helper checks whether the reported hardware level is the
 * legacy one.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class FpsRangeSelector implements CameraVersioned
{
    public final Range<Integer> fpsRange;
    
    public FpsRangeSelector(final CharacteristicsSource characteristicsSource) {
        super();
        this.fpsRange = selectFpsRange(characteristicsSource.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }
    
    public static boolean isLegacyHardwareLevel(final CharacteristicsSource characteristicsSource) {
        final Integer level = characteristicsSource.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // 2 is the platform's INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY value; a missing level counts
        // as not legacy.
        return level != null && level == 2;
    }
    
    // picks the range with an upper bound of 30 and the lowest lower bound; bounds of 1000 and above are divided by 1000
    private static Range<Integer> selectFpsRange(final Range<Integer>[] array) {
        if (array != null && array.length != 0) {
            Range<Integer> range = null;
            for (final Range<Integer> candidate : array) {
                int upper = candidate.getUpper();
                int lower = candidate.getLower();
                if (candidate.getUpper() >= 1000) {
                    upper = candidate.getUpper() / 1000;
                }
                if (candidate.getLower() >= 1000) {
                    lower = candidate.getLower() / 1000;
                }
                final Range<Integer> normalized = new Range<>(lower, upper);
                // Example: ranges [15000,30000], [7,30] and [30,30] normalize to [15,30], [7,30]
                // and [30,30]; [7,30] wins with the lowest lower bound, and on ties the earlier
                // range is kept.
                if (normalized.getUpper() == 30 && (range == null || normalized.getLower() < range.getLower())) {
                    range = normalized;
                }
            }
            return range;
        }
        return null;
    }
}
